/*
 * Request body that adds a BIN value, under the JSON key BIN, to the customer number and session
 * key that SessionParams fills in.
 */
package com.SYVIVIO.model.card;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class BinRequest extends SessionParams {
    @SerializedName("BIN")
    private String bin;

    public BinRequest(String bin) {
        this.bin = bin;
    }
}
