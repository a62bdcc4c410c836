/*
 * A Gson model of one cashback conversion entry. Every value is the raw string sent by the server.
 */
package com.SYVIVIO.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One point conversion in the cashback history. status is S (success), P (pending) or F (failed).
 */
public class CashbackItem {
    /**
     * cardNo and altCardNo are two card numbers for the same entry, both passed through as
     * received.
     */
    @SerializedName("cardno")
    private String cardNo;
    @SerializedName("altcardno")
    private String altCardNo;
    /**
     * A numeric string, paired with currency for display; it must be parsed before any arithmetic.
     */
    @SerializedName("conversionamount")
    private String conversionAmount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("datetime")
    private String dateTime;
    @SerializedName("description")
    private String description;
    @SerializedName("subdescription")
    private String subDescription;
    /**
     * One of the codes listed above; statusDetail carries the text that goes with it.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("statusdetail")
    private String statusDetail;

    public String getCardNo() {
        return cardNo;
    }

    public String getAltCardNo() {
        return altCardNo;
    }

    public String getConversionAmount() {
        return conversionAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDetail() {
        return statusDetail;
    }
}
