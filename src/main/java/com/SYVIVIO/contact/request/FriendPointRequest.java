/*
 * Session-based request naming a friend by custno and sending a point flag, as FRIENDCUSTNO and
 * POINTFLAG; both values are passed through unchecked.
 */
package com.SYVIVIO.contact.request;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class FriendPointRequest extends SessionParams {

    @SerializedName("FRIENDCUSTNO")
    private String friendCustNo;

    @SerializedName("POINTFLAG")
    private String pointFlag;

    public FriendPointRequest(String friendCustNo, String pointFlag) {
        this.friendCustNo = friendCustNo;
        this.pointFlag = pointFlag;
    }
}
