/*
 * Session-based request carrying a mobile number and its country code as MOBILE and
 * MOBILECOUNTRYCODEN.
 */
package com.SYVIVIO.contact.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class MobileRequest extends SessionParams {

    /**
     * The null initializer is always overwritten by the only constructor.
     */
    @SerializedName("MOBILECOUNTRYCODEN")
    private String mobileCountryCodeN = null;

    @SerializedName("MOBILE")
    private String mobile;

    public MobileRequest(String countryCodeN, String pMobile) {
        mobileCountryCodeN = countryCodeN;
        mobile = pMobile;
    }
}
