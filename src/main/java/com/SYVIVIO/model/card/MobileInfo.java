/*
 * Holds a country code, mobile number and language for Gson under camel-case keys; unlike the
 * session-based requests it carries no customer number or session key.
 */
package com.SYVIVIO.model.card;

import com.google.gson.annotations.SerializedName;

public class MobileInfo {
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("language")
    private String language;

    public MobileInfo(String countryCode, String mobileNo, String language) {
        this.countryCode = countryCode;
        this.mobileNo = mobileNo;
        this.language = language;
    }
}
