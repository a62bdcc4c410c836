/*
 * Session-based request sending MID and COUNTRYCODE, with the merchant id as the first constructor
 * argument, the opposite order from MerchantCountryRequest.
 */
package com.SYVIVIO.merchant.request;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class MerchantLookupRequest extends SessionParams {

    @SerializedName("MID")
    private String merchantId;

    @SerializedName("COUNTRYCODE")
    private String countryCode;

    public MerchantLookupRequest(String merchantId, String countryCode) {
        this.merchantId = merchantId;
        this.countryCode = countryCode;
    }
}
