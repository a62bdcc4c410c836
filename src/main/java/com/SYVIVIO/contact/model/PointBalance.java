/*
 * Balance and rate read from JSON as Strings; each stays null if its key is missing, and callers
 * parse any number.
 */
package com.SYVIVIO.contact.model;

import com.google.gson.annotations.SerializedName;

public class PointBalance {

    @SerializedName("balance")
    private String balance;

    @SerializedName("rate")
    private String rate;

    public String getBalance() {
        return balance;
    }

    public String getRate() {
        return rate;
    }
}
