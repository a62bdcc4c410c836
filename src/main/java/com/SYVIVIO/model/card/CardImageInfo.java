/*
 * Gson-read card details: an image string and a payout-eligibility flag, both kept as the raw
 * strings received.
 */
package com.SYVIVIO.model.card;

import com.google.gson.annotations.SerializedName;

public class CardImageInfo {
    @SerializedName("image")
    private String image;
    @SerializedName("payouteligible")
    private String payoutEligible;

    public String getImage() {
        return image;
    }

    public String getPayoutEligible() {
        return payoutEligible;
    }
}
