/*
 * Profile data with images, custno, name, surname, country name and a viewpoint value, all Strings
 * read from lowercase JSON keys. Only viewpoint has a setter, so it is the one field callers can
 * change after parsing; every other field keeps the parsed value.
 */
package com.SYVIVIO.contact.model;

import com.google.gson.annotations.SerializedName;

/**
 * Profile read from JSON. A missing key leaves its field null.
 */
public class UserProfile {

    @SerializedName("profileimage")
    private String profileImage;

    @SerializedName("wallpaperimage")
    private String wallpaperImage;

    @SerializedName("custno")
    private String custNo;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("viewpoint")
    private String viewpoint;

    @SerializedName("countryname")
    private String countryName;

    public String getProfileImage() {
        return profileImage;
    }

    public String getWallpaperImage() {
        return wallpaperImage;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getViewpoint() {
        return viewpoint;
    }

    /**
     * Replaces the value in place, so every holder of this same object sees the new viewpoint.
     */
    public void setViewpoint(String viewpoint) {
        this.viewpoint = viewpoint;
    }

    public String getCountryName() {
        return countryName;
    }
}
