/*
 * Posts a message with a subject to the recipient given in the query string. The constructor packs
 * subject and text into a SendMessageRequestGson, which getPostBody serializes as JSON.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;

import com.elbeVia.gsonModels.messageModule.messages.send.SendMessageRequestGson;
import com.elbeVia.gsonModels.responses.SendMessageMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class SendMessageRequestHolder extends PostRequestHolder<SendMessageMainResponseGson>
{
    /**
     * Holds the body only; the recipient is part of the path, not of this object.
     */
    final SendMessageRequestGson sendMessageRequest;

    public SendMessageRequestHolder(Context context, String subject, String message, String recipientId)
    {
        super(context, SendMessageMainResponseGson.class, "/message-send/message.json?recipient_id_crypted="
                + recipientId);
        this.sendMessageRequest = new SendMessageRequestGson(subject, message);
    }

    @Override
    public String getPostBody()
    {
        return toJson(sendMessageRequest);
    }
}
