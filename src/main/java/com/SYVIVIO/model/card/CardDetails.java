/*
 * Holds one card record read from JSON through Gson's field-name mapping and exposes each value
 * through a getter, with getMaskedCardNo building a display form of the card number from the
 * stored value.
 */
package com.SYVIVIO.model.card;

import com.google.gson.annotations.SerializedName;

/**
 * Flags such as verified, defaultpayout and payouteligible stay strings as received.
 */
public class CardDetails {
    /**
     * No constructor or setter assigns these fields, so they are filled only by reflection such as
     * Gson's, and any key missing from the JSON leaves its field null.
     */
    @SerializedName("cardno")
    private String cardNo;
    @SerializedName("cardtype")
    private String cardType;
    @SerializedName("defaultpayout")
    private String defaultPayout;
    @SerializedName("image")
    private String image;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("countrycode")
    private String countryCode;
    @SerializedName("cid")
    private String cid;
    @SerializedName("verified")
    private String verified;
    @SerializedName("payouteligible")
    private String payoutEligible;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDefaultPayout() {
        return defaultPayout;
    }

    public String getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCid() {
        return cid;
    }

    public String getVerified() {
        return verified;
    }

    public String getPayoutEligible() {
        return payoutEligible;
    }

    /**
     * Adds a fixed mask in front, so "1234" gives "xxxx-xxxx-xxxx-1234"; a null cardno gives
     * "xxxx-xxxx-xxxx-null".
     */
    public String getMaskedCardNo() {
        // Reads through getCardNo rather than the field, so a subclass overriding that getter
        // changes the masked text as well.
        return "xxxx-xxxx-xxxx-" + getCardNo();
    }
}
