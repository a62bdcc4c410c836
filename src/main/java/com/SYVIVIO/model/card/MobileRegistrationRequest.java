/*
 * Request body for registering a mobile number. The caller supplies the country code, number,
 * default-payout flag and language, and the customer number is read from stored preferences when
 * the object is built.
 */
package com.SYVIVIO.model.card;

import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.annotations.SerializedName;

public class MobileRegistrationRequest {
    @SerializedName("custNo")
    private String custNo;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("isDefaultPayout")
    private String isDefaultPayout;
    @SerializedName("language")
    private String language;

    public MobileRegistrationRequest(String countryCode, String mobileNo, String isDefaultPayout, String language) {
        // Read only at construction. Unlike SessionParams, no session key is added.
        this.custNo = AppUtils.getPreference(String.class, "key customer no");
        this.countryCode = countryCode;
        this.mobileNo = mobileNo;
        this.isDefaultPayout = isDefaultPayout;
        this.language = language;
    }
}
