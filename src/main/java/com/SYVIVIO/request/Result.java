/*
 * Generic reply wrapper: Gson reads CODE, DESCRIPTION and a DATALIST payload of type T. The caller
 * must give Gson the full generic type so that T is known.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class Result<T> {
    @SerializedName("CODE")
    private int code;
    @SerializedName("DESCRIPTION")
    private String description;
    @SerializedName("DATALIST")
    private T dataList;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public T getDataList() {
        return dataList;
    }
}
