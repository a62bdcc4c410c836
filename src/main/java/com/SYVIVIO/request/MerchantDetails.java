package com.SYVIVIO.request;

import com.SYVIVIO.data.OutletRecord;
import com.google.gson.annotations.SerializedName;

/**
 * A mutable holder pairing one outlet with its merchant's name, image and category. Every field
 * has a setter and starts as null.
 */
public class MerchantDetails {

    @SerializedName("outlet")
    private OutletRecord outlet;
    /**
     * The image is kept as the string received; nothing here parses or checks it.
     */
    @SerializedName("merchantImage")
    private String merchantImage;
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("merchantCategory")
    private String merchantCategory;

    public OutletRecord getOutlet() {
        return outlet;
    }

    public void setOutlet(OutletRecord outlet) {
        this.outlet = outlet;
    }

    public String getMerchantImage() {
        return merchantImage;
    }

    public void setMerchantImage(String merchantImage) {
        this.merchantImage = merchantImage;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCategory() {
        return merchantCategory;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.merchantCategory = merchantCategory;
    }
}
