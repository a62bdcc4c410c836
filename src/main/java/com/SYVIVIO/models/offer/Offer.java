/*
 * Gson-read offer for a merchant: details text, image, rate, minimum and maximum values, and
 * merchant name and id, all as strings. It also has an isShownAlready flag that code can update
 * after parsing.
 */
package com.SYVIVIO.models.offer;

import com.google.gson.annotations.SerializedName;

public class Offer {
    @SerializedName("details")
    public String details;
    @SerializedName("image")
    private String image;
    @SerializedName("rate")
    private String rate;
    @SerializedName("minimumvalue")
    private String minimumValue;
    @SerializedName("maximumvalue")
    private String maximumValue;
    @SerializedName("merchantname")
    private String merchantName;
    @SerializedName("merchantid")
    private String merchantId;
    /**
     * Starts false. Because the class has an implicit no-arg constructor, Gson keeps that default
     * when the JSON omits the key.
     */
    @SerializedName("isShownAlready")
    private boolean isShownAlready = false;

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getRate() {
        return rate;
    }

    public String getMinimumValue() {
        return minimumValue;
    }

    public String getMaximumValue() {
        return maximumValue;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public boolean isShownAlready() {
        return isShownAlready;
    }

    /**
     * The only mutator; every other field stays as parsed.
     */
    public void setShownAlready(boolean shownAlready) {
        isShownAlready = shownAlready;
    }
}
