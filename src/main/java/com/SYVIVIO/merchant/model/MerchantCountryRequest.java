/*
 * Session-based request sending a country code and merchant id as COUNTRYCODE and MID. Its
 * constructor takes the country first, the reverse of MerchantLookupRequest, so argument order
 * matters.
 */
package com.SYVIVIO.merchant.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class MerchantCountryRequest extends SessionParams {

    @SerializedName("COUNTRYCODE")
    private String countryCode;

    @SerializedName("MID")
    private String merchantId;

    public MerchantCountryRequest(String countryCode, String merchantId) {
        this.countryCode = countryCode;
        this.merchantId = merchantId;
    }
}
