/*
 * A name and code with a selected flag, all set in the constructor. Only the name has a getter,
 * while Gson still writes all three fields.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class SelectableItem {
    @SerializedName("selected")
    private boolean selected = false;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;

    public SelectableItem(String name, String code, boolean selected) {
        this.name = name;
        this.code = code;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
