/*
 * Request body carrying a point type, stored through the PointTypeRequest constructor, plus a
 * content country sent as MOBILECONTENTCOUNTRY.
 */
package com.SYVIVIO.account.model;

import com.google.gson.annotations.SerializedName;

public class ContentCountryRequest extends PointTypeRequest {

    @SerializedName("MOBILECONTENTCOUNTRY")
    private String mobileContentCountry;

    public ContentCountryRequest(String pPointType, String pContentCountry) {
        super(pPointType);
        mobileContentCountry = pContentCountry;
    }

}
