/*
 * Result of sending an icebreaker: the resulting message, read from "message", and a forfeit
 * string read from "forfeit".
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.send;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.google.gson.annotations.SerializedName;

public class IcebreakerResponseGson {

    public static final String FORFEIT = "forfeit";
    public static final String MESSAGE = "message";

    @SerializedName(MESSAGE)
    public MessageGson message;

    @SerializedName(FORFEIT)
    public String forfeit;
}
