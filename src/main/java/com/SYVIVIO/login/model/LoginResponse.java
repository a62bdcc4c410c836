/*
 * A Gson model of the login reply. It has getters only, and Gson fills the private fields by
 * reflection through their SerializedName keys. Any key missing from the reply leaves its field
 * null, so callers must check a value before using it, including newUserFlag before comparing it
 * with "Y". Every value is kept as the raw string the server sent; nothing is parsed or converted
 * here.
 */
package com.SYVIVIO.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to user/login. newuserflag "Y" means the member has not finished signing up: the other
 * fields then prefill the sign-up form, and countrycode is the mobile dial code.
 */
public class LoginResponse {
    @SerializedName("custno")
    private String customerNo;
    @SerializedName("sessionkey")
    private String sessionKey;
    @SerializedName("username")
    private String userName;
    @SerializedName("newuserflag")
    private String newUserFlag;
    @SerializedName("countrycode")
    private String countryCode;
    @SerializedName("email")
    private String email;
    @SerializedName("name")
    private String firstName;
    @SerializedName("surname")
    private String lastName;
    @SerializedName("mobile")
    private String mobileNumber;
    @SerializedName("password")
    private String password;
    /**
     * Residence is sent as both code and name, separate from the dial code in countryCode.
     */
    @SerializedName("residencecountrycode")
    private String residenceCountryCode;
    @SerializedName("residencecountryname")
    private String residenceCountryName;

    public String getCustomerNo() {
        return customerNo;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getNewUserFlag() {
        return newUserFlag;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getResidenceCountryCode() {
        return residenceCountryCode;
    }

    public String getResidenceCountryName() {
        return residenceCountryName;
    }
}
