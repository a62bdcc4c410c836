/*
 * A Gson model of a followed merchant, with every value kept as the string the server sent and
 * nothing parsed or converted.
 */
package com.SYVIVIO.model.favorite;

import com.google.gson.annotations.SerializedName;

/**
 * A merchant the member follows (member/favorite/merchant). isnewfeatured is "true" or "false".
 */
public class MerchantItem {
    @SerializedName("merchantid")
    private String merchantId;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("category")
    private String category;
    @SerializedName("subcategory")
    private String subCategory;
    /**
     * followers and points are numeric text and must be parsed before any arithmetic or
     * comparison.
     */
    @SerializedName("followers")
    private String followers;
    @SerializedName("points")
    private String points;
    /**
     * Holds the text "true" or "false", so it is compared as a string rather than read as a
     * boolean.
     */
    @SerializedName("isnewfeatured")
    private String isNewFeatured;

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getFollowers() {
        return followers;
    }

    public String getPoints() {
        return points;
    }

    public String getIsNewFeatured() {
        return isNewFeatured;
    }
}
