/*
 * Invite target holding an email, a mobile number and a mobile country code under uppercase keys.
 * Unlike most request classes here it does not extend SessionParams.
 */
package com.SYVIVIO.account.request;

import com.google.gson.annotations.SerializedName;

public class ContactInviteRequest {

    @SerializedName("EMAIL")
    private String email;

    @SerializedName("MOBILE")
    private String mobile;

    @SerializedName("MOBILECOUNTRYCODEN")
    private String mobileCountryCodeN;

    public ContactInviteRequest(String pEmail, String pMobile, String pCountryCodeN) {
        email = pEmail;
        mobile = pMobile;
        mobileCountryCodeN = pCountryCodeN;
    }
}
