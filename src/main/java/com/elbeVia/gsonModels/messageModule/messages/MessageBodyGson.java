/*
 * Message id and text pair, read and written by Gson under message_id and message_text. It is
 * Serializable so that it can travel inside a Java-serialized MessageGson.
 */
package com.elbeVia.gsonModels.messageModule.messages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageBodyGson implements Serializable{

    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_TEXT = "message_text";

    @SerializedName(MESSAGE_ID)
    public String messageId;

    @SerializedName(MESSAGE_TEXT)
    public String messageText;

}
