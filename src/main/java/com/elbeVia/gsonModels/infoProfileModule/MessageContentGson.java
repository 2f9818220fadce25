/*
 * Gson model of a message result: its plain text, an errors object and a nested MessageGson.
 */
package com.elbeVia.gsonModels.infoProfileModule;

import com.elbeVia.gsonModels.EmptyArrayDeserializer;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class MessageContentGson {


    public static final String MESSAGE_TEXT = "message_text";
    public static final String ERRORS = "errors";
    public static final String MESSAGE = "message";
    /**
     * message_text : Grüße Dich! Ich freue mich über Deine Sympathie!
     */
    @SerializedName(MESSAGE_TEXT)
    public String messageText;
    /**
     * errors : [] (read as null)
     */

    @SerializedName(ERRORS)
    @JsonAdapter(EmptyArrayDeserializer.class)
    public ErrorsGson errors;
    /**
     * The full message object under "message", separate from the plain message_text string above.
     * Either one may be null when its key is missing.
     */
    @SerializedName(MESSAGE)
    public MessageGson message;

}
