/*
 * Carries the same customer number and session key as SessionParams, read from stored preferences
 * at construction. They are serialized under the camel-case keys custNo and sessionKey rather than
 * upper-case ones.
 */
package com.SYVIVIO.request;

import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.annotations.SerializedName;

public class CustomerSessionParams {
    @SerializedName("custNo")
    private String custNo;
    @SerializedName("sessionKey")
    private String sessionKey;

    public CustomerSessionParams() {
        this.custNo = AppUtils.getPreference(String.class, "key customer no");
        this.sessionKey = AppUtils.getPreference(String.class, "key sessionkey");
    }
}
