/*
 * One friend as read from JSON: custno, name, surname, creation date and profile image, each a
 * String exposed by a getter. The creation date stays in raw text, so callers parse it themselves.
 */
package com.SYVIVIO.contact.model;

import com.google.gson.annotations.SerializedName;

public class FriendInfo {

    @SerializedName("custno")
    private String custNo;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    @SerializedName("createdate")
    private String createDate;

    @SerializedName("profileimage")
    private String profileImage;

    public String getCustNo() {
        return custNo;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
