/*
 * Session-based request body carrying an email and a mobile number as EMAIL and MOBILE, both set
 * once by the constructor.
 */
package com.SYVIVIO.contact.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class EmailMobileRequest extends SessionParams {

    @SerializedName("EMAIL")
    private String email;

    @SerializedName("MOBILE")
    private String mobile;

    public EmailMobileRequest(String pEmail, String pMobile) {
        email = pEmail;
        mobile = pMobile;
    }
}
