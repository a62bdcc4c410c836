/*
 * Request body carrying one promotion id, sent as PROMOID, plus the fields inherited from
 * SessionParams.
 */
package com.SYVIVIO.promo.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class PromoCheckRequest extends SessionParams {
    public PromoCheckRequest(String promoId) {
        this.promoId = promoId;
    }

    @SerializedName("PROMOID")
    private String promoId;
}
