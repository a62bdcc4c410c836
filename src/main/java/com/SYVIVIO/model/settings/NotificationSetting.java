/*
 * A Gson model of one notification switch as received from the server.
 */
package com.SYVIVIO.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * One notification switch: key is sent back with the new value, value is "Y" or "N".
 */
public class NotificationSetting {
    @SerializedName("key")
    private String key;
    @SerializedName("label")
    private String label;
    /**
     * There is no setter, so a toggled value must be sent along with key rather than stored here.
     */
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
