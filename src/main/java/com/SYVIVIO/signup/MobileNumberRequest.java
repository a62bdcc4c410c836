/*
 * Request body with a mobile number and its country code, sent as MOBILE and MOBILECOUNTRYCODEN;
 * unlike the promo requests, it extends no other class.
 */
package com.SYVIVIO.signup;

import com.google.gson.annotations.SerializedName;

public class MobileNumberRequest {

    @SerializedName("MOBILE")
    private String mobile;

    @SerializedName("MOBILECOUNTRYCODEN")
    private String mobileCountryCode;

    public MobileNumberRequest(String mobile, String mobileCountryCode) {
        this.mobile = mobile;
        this.mobileCountryCode = mobileCountryCode;
    }
}
