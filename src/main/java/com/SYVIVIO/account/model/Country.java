/*
 * Country entry read from JSON with name, code and image, plus a selected flag that starts false
 * and is changed through setSelected.
 */
package com.SYVIVIO.account.model;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("countryname")
    private String countryName;

    @SerializedName("countrycode")
    private String countryCode;

    @SerializedName("image")
    private String image;

    public boolean selected = false;

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
