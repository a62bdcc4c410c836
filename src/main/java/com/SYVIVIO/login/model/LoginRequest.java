/*
 * Login body sending ID, PASSWORD and DEVICEID; unlike the session-based requests it does not
 * extend SessionParams and carries only these three fields.
 */
package com.SYVIVIO.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("ID")
    private String userId;

    @SerializedName("PASSWORD")
    private String password;

    @SerializedName("DEVICEID")
    private String deviceId;

    public LoginRequest(String userId, String password, String deviceId) {
        this.userId = userId;
        this.password = password;
        this.deviceId = deviceId;
    }
}
