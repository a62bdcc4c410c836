/*
 * Profile of one contact read from JSON through lowercase keys, exposing name, surname, custno,
 * profile image and country name through getters only. Every field is a String and stays null if
 * its key is absent.
 */
package com.SYVIVIO.contact.model;

import com.google.gson.annotations.SerializedName;

public class ContactProfile {

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("custno")
    private String custNo;

    @SerializedName("profileimage")
    private String profileImage;

    @SerializedName("countryname")
    private String countryName;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getCountryName() {
        return countryName;
    }
}
