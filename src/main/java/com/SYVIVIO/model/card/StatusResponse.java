/*
 * Gson-read reply holding a numeric status code and its message; statusCode stays 0 if the key is
 * absent.
 */
package com.SYVIVIO.model.card;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("statusMessage")
    private String statusMessage;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
