/*
 * Fetches a single message with a GET to the show path, naming the message by the id in the query
 * string.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;

import com.elbeVia.gsonModels.responses.MessageMainResponseGson;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

public class ShowMessageRequestHolder extends GetRequestHolder<MessageMainResponseGson>
{

    public ShowMessageRequestHolder(Context context, String messageId)
    {
        super(context, MessageMainResponseGson.class, "/message/show.json?message_id_crypted=" + messageId);
    }
}
