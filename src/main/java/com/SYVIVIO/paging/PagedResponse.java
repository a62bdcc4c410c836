/*
 * Gson model for one page of results: a data list of PagedItem and the isnextpage integer. These
 * stay null and 0 when the JSON lacks them.
 */
package com.SYVIVIO.paging;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PagedResponse {

    @SerializedName("isnextpage")
    private int isNextPage;

    @SerializedName("data")
    private ArrayList<PagedItem> data;

    public int getIsNextPage() {
        return isNextPage;
    }

    public ArrayList<PagedItem> getData() {
        return data;
    }
}
