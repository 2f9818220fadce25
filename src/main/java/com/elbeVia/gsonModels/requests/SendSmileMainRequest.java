/*
 * Serializable smile message body written under message_subject and message_text; both fields
 * start with fixed text, so a new instance can be sent without setting anything.
 */
package com.elbeVia.gsonModels.requests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendSmileMainRequest implements Serializable {
    public static final String MESSAGE_SUBJECT = "message_subject";
    public static final String MESSAGE_TEXT = "message_text";

    @SerializedName(MESSAGE_SUBJECT)
    public String messageSubject = "smile you";

    @SerializedName(MESSAGE_TEXT)
    public String messageText = "smile";
}
