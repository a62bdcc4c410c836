/*
 * A Gson model of one friend avatar entry, read only through getters.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

/**
 * One friend avatar in the member profile's friends list; rn is its position.
 */
public class FriendEntry {
    /**
     * A numeric string; it must be parsed before any ordering by position.
     */
    @SerializedName("rn")
    private String rn;
    @SerializedName("friendcustno")
    private String friendCustNo;
    @SerializedName("friendprofileimage")
    private String friendProfileImage;

    public String getRn() {
        return rn;
    }

    public String getFriendCustNo() {
        return friendCustNo;
    }

    public String getFriendProfileImage() {
        return friendProfileImage;
    }
}
