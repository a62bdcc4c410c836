/*
 * A Gson model of the action button attached to a promotion, read only through getters.
 */
package com.SYVIVIO.model.promo;

import com.google.gson.annotations.SerializedName;

/**
 * The action button of a promotion. type is CBK (open url), SUV, UPF, PRM, CLK, PCS or FRQ.
 */
public class PromotionAction {
    @SerializedName("promoid")
    private String promoId;
    @SerializedName("title")
    private String title;
    @SerializedName("imageurl")
    private String imageUrl;
    @SerializedName("type")
    private String type;
    /**
     * Used by the CBK type; for the other types it may be empty or null.
     */
    @SerializedName("url")
    private String url;

    public String getPromoId() {
        return promoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
