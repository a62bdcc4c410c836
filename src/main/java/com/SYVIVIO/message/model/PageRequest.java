/*
 * Session-based request sending a page value under PAGE, passed in as a String.
 */
package com.SYVIVIO.message.model;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class PageRequest extends SessionParams {

    @SerializedName("PAGE")
    private String page;

    public PageRequest(String pPage) {
        page = pPage;
    }
}
