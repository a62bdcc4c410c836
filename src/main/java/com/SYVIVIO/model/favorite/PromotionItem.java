/*
 * A Gson model of a saved promotion. All fields are strings and read-only, and a missing key
 * leaves its field null.
 */
package com.SYVIVIO.model.favorite;

import com.google.gson.annotations.SerializedName;

/**
 * A promotion the member saved (member/favorite/promo). expiredate is "yyyy-MM-dd HH:mm:ss".
 */
public class PromotionItem {
    @SerializedName("promoid")
    private String promoId;
    @SerializedName("merchantid")
    private String merchantId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("description")
    private String description;
    /**
     * Must be parsed with the format given above before comparing it with the current time.
     */
    @SerializedName("expiredate")
    private String expireDate;
    /**
     * A string flag kept exactly as received; no conversion happens here.
     */
    @SerializedName("isnew")
    private String isNew;

    public String getPromoId() {
        return promoId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIsNew() {
        return isNew;
    }
}
