/*
 * Session-based request naming a friend by custno under FRIENDCUSTNO; PointTransferRequest extends
 * it with a point type and amount.
 */
package com.SYVIVIO.contact.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class FriendRequest extends SessionParams {

    @SerializedName("FRIENDCUSTNO")
    private String friendCustNo;

    public FriendRequest(String friendCustNo) {
        this.friendCustNo = friendCustNo;
    }
}
