/*
 * Session-based request that adds one field, the point type, sent as POINTTYPE;
 * ContentCountryRequest builds on it.
 */
package com.SYVIVIO.account.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class PointTypeRequest extends SessionParams {

    @SerializedName("POINTTYPE")
    private String pointType;

    public PointTypeRequest(String pPointType) {
        pointType = pPointType;
    }
}
