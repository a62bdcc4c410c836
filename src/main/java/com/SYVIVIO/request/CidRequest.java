/*
 * Request body that adds a CID value to the inherited session fields.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class CidRequest extends SessionParams {
    @SerializedName("CID")
    private String cid;

    public CidRequest(String cid) {
        this.cid = cid;
    }
}
