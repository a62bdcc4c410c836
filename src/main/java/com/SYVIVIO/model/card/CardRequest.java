/*
 * Request body for a card that adds the number, name on card, expiry date and default-payout flag
 * to the inherited session fields. Each value is stored exactly as given, and Gson writes it under
 * an upper-case key.
 */
package com.SYVIVIO.model.card;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class CardRequest extends SessionParams {
    @SerializedName("CARDNO")
    private String cardNo;
    @SerializedName("NAMEONCARD")
    private String nameOnCard;
    @SerializedName("EXPIRYDATE")
    private String expiryDate;
    /**
     * Kept as a String rather than a boolean, so its text is serialized just as the caller
     * supplies it.
     */
    @SerializedName("ISDEFAULTPAYOUT")
    private String isDefaultPayout;

    public CardRequest(String cardNo, String nameOnCard, String expiryDate, String isDefaultPayout) {
        this.cardNo = cardNo;
        this.nameOnCard = nameOnCard;
        this.expiryDate = expiryDate;
        this.isDefaultPayout = isDefaultPayout;
    }
}
