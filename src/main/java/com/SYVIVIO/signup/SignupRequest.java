/*
 * Sign-up request body whose eleven values are all set by the constructor and serialized by Gson
 * under upper-case keys. After construction, only otp can be replaced, through setOtp, besides the
 * three public mobile fields.
 */
package com.SYVIVIO.signup;

import com.google.gson.annotations.SerializedName;

public class SignupRequest {
    public SignupRequest(String name, String surname, String password, String email,
                         String otp, String homeCountry, String mobileCountryCodeN,
                         String mobileCountryCode, String mobile, String deviceId, String isGhost) {
        this.name = name;
        this.surname = surname;
        this.password = password;
        this.email = email;
        this.otp = otp;
        this.homeCountry = homeCountry;
        this.mobileCountryCodeN = mobileCountryCodeN;
        this.mobileCountryCode = mobileCountryCode;
        this.mobile = mobile;
        this.deviceId = deviceId;
        this.isGhost = isGhost;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @SerializedName("NAME")
    private String name;

    @SerializedName("SURNAME")
    private String surname;

    @SerializedName("PASSWORD")
    private String password;

    @SerializedName("EMAIL")
    private String email;

    /**
     * Field initializers run before the constructor body, which always overwrites them. The null
     * here and the "N" for isGhost are therefore never sent unless the caller passes them in.
     */
    @SerializedName("OTP")
    private String otp = null;

    @SerializedName("HOMECOUNTRY")
    private String homeCountry;

    /**
     * MOBILECOUNTRYCODEN and MOBILECOUNTRYCODE are two separate keys with separate values. This
     * field and the next two are public, so other code can change them after construction.
     */
    @SerializedName("MOBILECOUNTRYCODEN")
    public String mobileCountryCodeN;

    @SerializedName("MOBILECOUNTRYCODE")
    public String mobileCountryCode;

    @SerializedName("MOBILE")
    public String mobile;

    @SerializedName("DEVICEID")
    private String deviceId;

    @SerializedName("ISGHOST")
    private String isGhost = "N";

}
