/*
 * Personal details of the user, read by Gson through the lowercase keys in each @SerializedName
 * and exposed only through getters. All nine fields are Strings, including the birth date and sex
 * code, so any parsing or formatting of them falls to the caller. A key absent from the response
 * leaves its field null.
 */
package com.SYVIVIO.account.model;

import com.google.gson.annotations.SerializedName;

public class PersonalInfo {

    @SerializedName("datebirth")
    private String dateBirth;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("sexcode")
    private String sexCode;

    @SerializedName("homeemail")
    private String homeEmail;

    @SerializedName("mobilecountrycode")
    private String mobileCountryCode;

    @SerializedName("mobilecountrycoden")
    private String mobileCountryCodeN;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("homecountryname")
    private String homeCountryName;

    public String getDateBirth() {
        return dateBirth;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getSexCode() {
        return sexCode;
    }

    public String getHomeEmail() {
        return homeEmail;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getMobileCountryCodeN() {
        return mobileCountryCodeN;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHomeCountryName() {
        return homeCountryName;
    }


}
