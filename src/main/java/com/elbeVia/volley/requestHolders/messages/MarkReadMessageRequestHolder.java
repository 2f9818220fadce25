/*
 * Posts to the mark-read path to flag messages as read, sending every id in the query string and
 * no body.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;
import android.text.TextUtils;

import com.elbeVia.gsonModels.responses.MarkReadMessageMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

import java.util.Collection;

public class MarkReadMessageRequestHolder extends PostRequestHolder<MarkReadMessageMainResponseGson>
{
    
    public MarkReadMessageRequestHolder(Context context, Collection<String> messageIds)
    {
        // TextUtils.join separates the ids with commas, so [a, b] gives message_id_crypted=a,b; an
        // empty collection leaves the parameter empty.
        super(context, MarkReadMessageMainResponseGson.class,
                "/message/markread.json?message_id_crypted=" + TextUtils.join(",", messageIds));
    }

    @Override
    public String getPostBody()
    {
        return null;
    }
}
