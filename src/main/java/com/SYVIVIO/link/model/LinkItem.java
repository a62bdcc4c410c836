/*
 * Title and URL pair read from JSON keys title and url, exposed through getters and null when
 * absent.
 */
package com.SYVIVIO.link.model;

import com.google.gson.annotations.SerializedName;

public class LinkItem {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }


}
