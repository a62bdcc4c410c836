/*
 * Merchant data read from JSON keys merchantid, merchantname, image and details, each a String
 * exposed through a getter and null when its key is absent.
 */
package com.SYVIVIO.merchant.model;

import com.google.gson.annotations.SerializedName;

public class MerchantInfo {

    @SerializedName("merchantid")
    private String merchantId;

    @SerializedName("merchantname")
    private String merchantName;

    @SerializedName("image")
    private String image;

    @SerializedName("details")
    private String details;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getImage() {
        return image;
    }

    public String getDetails() {
        return details;
    }
}
