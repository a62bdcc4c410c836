/*
 * Holds phone and email text, each a single String under the keys phones and emails, with plain
 * getters and setters.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("phones")
    private String phones;
    @SerializedName("emails")
    private String emails;

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getEmails() {
        return emails;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }
}
