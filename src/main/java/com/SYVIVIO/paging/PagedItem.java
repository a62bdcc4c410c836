/*
 * A Gson model of one points-history row. Every value is kept as the server's string and exposed
 * read-only.
 */
package com.SYVIVIO.paging;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the points history. The point amounts are decimal strings.
 */
public class PagedItem {
    @SerializedName("merchantname")
    private String merchantName;
    /**
     * cardNo and secondaryCardNo are stored as received; nothing here masks or formats them.
     */
    @SerializedName("cardno")
    private String cardNo;
    @SerializedName("secondarycardno")
    private String secondaryCardNo;
    @SerializedName("datetime")
    private String dateTime;
    @SerializedName("description")
    private String description;
    @SerializedName("subdescription")
    private String subDescription;
    /**
     * earnedPoints and redeemedPoints must be parsed before any arithmetic. Decimal parsing keeps
     * values such as "12.50" exact.
     */
    @SerializedName("earnedpoints")
    private String earnedPoints;
    @SerializedName("redeemedpoints")
    private String redeemedPoints;

    public String getMerchantName() {
        return merchantName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSecondaryCardNo() {
        return secondaryCardNo;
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

    public String getEarnedPoints() {
        return earnedPoints;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }
}
