/*
 * Request body that adds the promotion id, sent as PROMOID, to the country code passed to
 * CountryCodeRequest's constructor.
 */
package com.SYVIVIO.promo;

import com.SYVIVIO.request.CountryCodeRequest;
import com.google.gson.annotations.SerializedName;

public class PromoIdRequest extends CountryCodeRequest {

    @SerializedName("PROMOID")
    private String promoId;

    public PromoIdRequest(String countryCode,String promoId) {
        super(countryCode);
        this.promoId = promoId;
    }
}
