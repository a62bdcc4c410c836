/*
 * Registration body: a caller creates it empty, fills the profile through setters, and Gson writes
 * each field under its uppercase key together with the fields inherited from SessionParams.
 */
package com.SYVIVIO.account.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class RegistrationRequest extends SessionParams {

    @SerializedName("NAME")
    private String name;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("EMAIL")
    private String email;

    @SerializedName("MOBILECOUNTRYCODE")
    private String mobileCountryCode;

    @SerializedName("MOBILECOUNTRYCODEN")
    private String mobileCountryCodeN;

    @SerializedName("MOBILE")
    private String mobile;

    @SerializedName("SEXCODE")
    private String sexCode;

    @SerializedName("DATEBIRTH")
    private String dateBirth;

    /**
     * Starts as N and has no setter, so both this and the SMS flag are always sent as N.
     */
    @SerializedName("EMAILFLAG")
    private String emailFlag = "N";

    @SerializedName("SMSFLAG")
    private String smsFlag = "N";

    /**
     * Leaves every profile field null; any setter that is never called leaves its field null in
     * the request.
     */
    public RegistrationRequest() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobileCountryCodeN(String mobileCountryCodeN) {
        this.mobileCountryCodeN = mobileCountryCodeN;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }
}
