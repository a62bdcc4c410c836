/*
 * Request body that adds a country code, under key COUNTRYCODE, to the inherited customer number
 * and session key.
 */
package com.SYVIVIO.models.offer;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class CountryCodeQuery extends SessionParams {
    @SerializedName("COUNTRYCODE")
    private String countryCode;

    public CountryCodeQuery(String countryCode) {
        this.countryCode = countryCode;
    }
}
