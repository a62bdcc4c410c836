/*
 * Base for request bodies. Each instance copies the stored customer number and session key at
 * construction, and Gson writes them as CUSTNO and SESSIONKEY.
 */
package com.SYVIVIO.request;

import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.annotations.SerializedName;

public class SessionParams {
    @SerializedName("CUSTNO")
    private String custNo;
    @SerializedName("SESSIONKEY")
    private String sessionKey;

    public SessionParams() {
        this.custNo = AppUtils.getPreference(String.class, "key customer no");
        this.sessionKey = AppUtils.getPreference(String.class, "key sessionkey");
    }
}
