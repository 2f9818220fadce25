/*
 * Builds the body of a send-message request: the constructor wraps subject and text in one
 * Message, whose fields Gson writes under the three key constants, with draft always false.
 */
package com.elbeVia.gsonModels.messageModule.messages.send;

import com.google.gson.annotations.SerializedName;

public class SendMessageRequestGson {

    public static final String MESSAGE_SUBJECT = "message_subject";
    public static final String MESSAGE_TEXT = "message_text";
    public static final String DRAFT = "draft";

    Message message;

    public SendMessageRequestGson(String subject, String text) {
        message = new Message();
        message.messageSubject = subject;
        message.messageText = text;
        message.draft = false;
    }

    public class Message {

        @SerializedName(MESSAGE_SUBJECT)
        public String messageSubject;

        @SerializedName(MESSAGE_TEXT)
        public String messageText;

        @SerializedName(DRAFT)
        public boolean draft;
    }
}
