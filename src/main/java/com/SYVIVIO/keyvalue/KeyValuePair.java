/*
 * A key/value pair serialized by Gson as KEY and VALUE, together with the fields it inherits from
 * SessionParams.
 */
package com.SYVIVIO.keyvalue;

import com.SYVIVIO.request.SessionParams;
import com.google.gson.annotations.SerializedName;

public class KeyValuePair extends SessionParams {

    @SerializedName("KEY")
    private String key;

    @SerializedName("VALUE")
    private String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
