/*
 * Request body that adds COUNTRYCODE to the inherited fields; it serializes the same way as
 * CountryCodeQuery.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class CountryCodeRequest extends SessionParams {
    @SerializedName("COUNTRYCODE")
    private String countryCode;

    public CountryCodeRequest(String countryCode) {
        this.countryCode = countryCode;
    }
}
