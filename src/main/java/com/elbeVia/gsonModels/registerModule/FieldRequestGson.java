/*
 * Carries one field name and its value as strings under the keys field and value;
 * UpdateRequestGson sends a list of these.
 */
package com.elbeVia.gsonModels.registerModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FieldRequestGson implements Serializable {

    public static final String FIELD = "field";

    public static final String VALUE = "value";

    @SerializedName(FIELD)
    String field;

    @SerializedName(VALUE)
    String value;

    public FieldRequestGson(String field, String value) {
        this.field = field;
        this.value = value;
    }
}
