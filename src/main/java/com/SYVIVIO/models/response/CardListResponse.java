/*
 * Gson-read page of cashback items, together with a total amount, a currency code and an
 * isnextpage value read as an int.
 */
package com.SYVIVIO.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardListResponse {
    @SerializedName("isnextpage")
    private int nextPage;
    @SerializedName("totalamount")
    private String totalAmount;
    @SerializedName("currencycode")
    private String currencyCode;
    @SerializedName("data")
    private ArrayList<CashbackItem> data;

    public int getNextPage() {
        return nextPage;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Returns the parsed list itself, so changes made by callers affect this response. It is null
     * when the reply has no data key.
     */
    public ArrayList<CashbackItem> getData() {
        return data;
    }
}
