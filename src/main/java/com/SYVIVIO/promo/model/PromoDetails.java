/*
 * Gson model of a promotion's details, exposed only through getters. Every field is a String,
 * including counts, days remaining and completion. Callers must therefore parse numbers themselves
 * and handle null, which Gson leaves in any field whose key is absent from the JSON.
 */
package com.SYVIVIO.promo.model;

import com.google.gson.annotations.SerializedName;

public class PromoDetails {

    @SerializedName("promoid")
    private String promoId;

    @SerializedName("merchantid")
    private String merchantId;

    @SerializedName("merchantname")
    private String merchantName;

    @SerializedName("coverpicture")
    private String coverPicture;

    @SerializedName("details")
    private String details;

    @SerializedName("tel")
    private String tel;

    /**
     * Lower-case JSON keys such as termandcond map to longer Java names, and a key that doesn't
     * match exactly leaves its field null.
     */
    @SerializedName("termandcond")
    private String termsAndConditions;

    @SerializedName("pointtype")
    private String pointType;

    @SerializedName("ruletype")
    private String ruleType;

    /**
     * Both rewardsdesc and successmessage are text that the server supplies as is.
     */
    @SerializedName("rewardsdesc")
    private String rewardsDescription;

    @SerializedName("successmessage")
    private String successMessage;

    /**
     * Counts arrive as strings such as "10", so a caller needs to parse them before comparing, and
     * must check for null first.
     */
    @SerializedName("maximumcount")
    private String maximumCount;

    @SerializedName("remainingcount")
    private String remainingCount;

    /**
     * The JSON key save maps to saveText.
     */
    @SerializedName("save")
    private String saveText;

    /**
     * Days remaining and completion are strings too, so the same parsing and null checks apply.
     */
    @SerializedName("daysremaining")
    private String daysRemaining;

    @SerializedName("completion")
    private String completion;

    public String getPromoId() {
        return promoId;
    }
    public String getMerchantId() {
        return merchantId;
    }
    public String getMerchantName() {
        return merchantName;
    }
    public String getCoverPicture() {
        return coverPicture;
    }
    public String getDetails() {
        return details;
    }
    public String getTel() {
        return tel;
    }
    public String getTermsAndConditions() {
        return termsAndConditions;
    }
    public String getPointType() {
        return pointType;
    }
    public String getRuleType() {
        return ruleType;
    }

    public String getMaximumCount() {
        return maximumCount;
    }

    public String getRemainingCount() {
        return remainingCount;
    }

    public String getSaveText() {
        return saveText;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public String getCompletion() {
        return completion;
    }

    public String getRewardsDescription() {
        return rewardsDescription;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
