/*
 * Request body for redeeming a promo code. PromoCodeFragment builds it from the six joined digits
 * and the promo id, which are sent under the camel-case keys promoCode and promoId.
 */
package com.SYVIVIO.promo.model;

import com.SYVIVIO.request.CustomerSessionParams;
import com.google.gson.annotations.SerializedName;

public class PromoCodeRequest extends CustomerSessionParams {


    @SerializedName("promoCode")
    private String promoCode;

    @SerializedName("promoId")
    private String promoId;

    public PromoCodeRequest(String promoCode, String promoId) {
        this.promoCode = promoCode;
        this.promoId = promoId;
    }
}
