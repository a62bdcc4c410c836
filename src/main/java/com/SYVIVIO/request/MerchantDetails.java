/*
 * Merchant data that is either read by Gson or assembled through the setters. Fields the setters
 * do not cover stay null in assembled instances. Java serialization writes the whole object,
 * including its outlet.
 */
package com.SYVIVIO.request;

import com.SYVIVIO.data.OutletRecord;
import com.google.gson.annotations.SerializedName;

/**
 * A merchant's details: the member/merchant/details reply (merchant columns, details, terms,
 * save flag), or, built locally, one outlet paired with its merchant's name, image and category
 * for the outlet map.
 */
public class MerchantDetails implements java.io.Serializable {

    /**
     * A non-null outlet is written along with this object during Java serialization, so
     * OutletRecord must be serializable for that to succeed.
     */
    @SerializedName("outlet")
    private OutletRecord outlet;
    /**
     * Read back through getImageUrl, so the accessor name differs from the field name.
     */
    @SerializedName("image")
    private String merchantImage;
    /**
     * Read back through getName.
     */
    @SerializedName("merchantname")
    private String merchantName;
    @SerializedName("merchantCategory")
    private String merchantCategory;
    /**
     * This field and the rewards, details, terms and tel fields have no setters, so an instance
     * built through the setters leaves them null.
     */
    @SerializedName("merchantid")
    private String merchantId;
    @SerializedName("rewardsdesc")
    private String rewardDescription;
    @SerializedName("details")
    private String description;
    @SerializedName("termandcond")
    private String termsAndConditions;
    // "true" while the member follows the merchant
    @SerializedName("save")
    private String isSaved;
    @SerializedName("tel")
    private String phone;

    public OutletRecord getOutlet() {
        return outlet;
    }

    public void setOutlet(OutletRecord outlet) {
        this.outlet = outlet;
    }

    public String getImageUrl() {
        return merchantImage;
    }

    public void setMerchantImage(String merchantImage) {
        this.merchantImage = merchantImage;
    }

    public String getName() {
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

    public String getMerchantId() {
        return merchantId;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getIsSaved() {
        return isSaved;
    }

    /**
     * Stores any string as given. Keeping it a String matches the text form in which the save key
     * is read and written.
     */
    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getPhone() {
        return phone;
    }
}
