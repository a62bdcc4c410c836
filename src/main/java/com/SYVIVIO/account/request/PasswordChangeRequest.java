/*
 * Password change body that sends the old and new passwords as OLDPASSWORD and NEWPASSWORD
 * alongside the fields inherited from SessionParams; both are set once in the constructor.
 */
package com.SYVIVIO.account.request;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequest extends SessionParams {

    @SerializedName("OLDPASSWORD")
    private String oldPassword;

    @SerializedName("NEWPASSWORD")
    private String newPassword;

    public PasswordChangeRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
