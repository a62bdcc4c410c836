/*
 * Request body for a merchant payment that adds the country code, merchant id and amount to the
 * inherited session fields.
 */
package com.SYVIVIO.models.offer;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class MerchantPaymentRequest extends SessionParams {
    @SerializedName("COUNTRYCODE")
    private String countryCode;
    @SerializedName("MID")
    private String merchantId;
    /**
     * The amount is a String, so its formatting is whatever the caller passes.
     */
    @SerializedName("AMOUNT")
    private String amount;

    public MerchantPaymentRequest(String countryCode, String merchantId, String amount) {
        this.countryCode = countryCode;
        this.merchantId = merchantId;
        this.amount = amount;
    }
}
