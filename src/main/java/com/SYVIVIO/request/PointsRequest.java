/*
 * Request body that adds a page value, given as a String, to the inherited session fields.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class PointsRequest extends SessionParams {
    @SerializedName("POINTTYPE")
    private String pointType = null;
    @SerializedName("PAGE")
    private String page;

    public PointsRequest(String page) {
        this.page = page;
    }
}
