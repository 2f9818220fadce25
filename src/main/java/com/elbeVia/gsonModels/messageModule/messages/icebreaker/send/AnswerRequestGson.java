/*
 * One answer in an icebreaker request: the question set id and the chosen values, both sent as
 * strings under set_id and values.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.send;

import com.google.gson.annotations.SerializedName;

public class AnswerRequestGson {

    public static final String SET_ID = "set_id";
    public static final String VALUES = "values";

    @SerializedName(SET_ID)
    public String setId;

    @SerializedName(VALUES)
    public String values;

    public AnswerRequestGson(String setId, String values) {
        this.setId = setId;
        this.values = values;
    }
}
