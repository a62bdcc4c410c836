/*
 * Gson-read country entry with a name, code, abbreviation and image, all as strings.
 */
package com.SYVIVIO.request;

import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    /**
     * The JSON key is spelled abbrevation, so changing the annotation's spelling would stop this
     * field from being filled.
     */
    @SerializedName("abbrevation")
    private String abbreviation;
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getImage() {
        return image;
    }
}
