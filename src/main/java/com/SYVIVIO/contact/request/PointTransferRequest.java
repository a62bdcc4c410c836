/*
 * Transfer request that inherits FRIENDCUSTNO and the session fields from FriendRequest and adds
 * POINTTYPE and AMOUNT. The amount travels as a String, in whatever format the caller passes.
 */
package com.SYVIVIO.contact.request;

import com.SYVIVIO.contact.model.FriendRequest;
import com.google.gson.annotations.SerializedName;

public class PointTransferRequest extends FriendRequest {

    @SerializedName("POINTTYPE")
    private String pointType;

    @SerializedName("AMOUNT")
    private String amount;

    public PointTransferRequest(String friendCustNo, String pointType, String amount) {
        super(friendCustNo);
        this.pointType = pointType;
        this.amount = amount;
    }
}
