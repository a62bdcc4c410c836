/*
 * A Gson model of one form field that a conversion program requires, read only through getters.
 */
package com.SYVIVIO.model.conversion.program;

import com.google.gson.annotations.SerializedName;

/**
 * A field a conversion program asks for when it is added: name is the form key sent back, type
 * is "number", "date", "email" or plain text.
 */
public class ConversionField {
    @SerializedName("name")
    private String name;
    @SerializedName("label")
    private String label;
    /**
     * A missing type arrives as null, and callers treat it like the plain text case.
     */
    @SerializedName("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }
}
