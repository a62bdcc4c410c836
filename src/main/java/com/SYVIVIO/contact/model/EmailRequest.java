/*
 * Session-based request body with one EMAIL field, set by the constructor and never changed.
 */
package com.SYVIVIO.contact.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class EmailRequest extends SessionParams {

    @SerializedName("EMAIL")
    private String email;

    public EmailRequest(String pEmail) {
        email = pEmail;
    }
}
