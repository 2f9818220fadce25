/*
 * Builds GET requests for messages, and the constructor used picks the path: the latest-messages
 * list with page and size, one partner's chat page, or the smile view of a partner. Only the first
 * constructor goes through buildLatestPath, which supplies the query string that size is then
 * appended to.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;
import android.text.TextUtils;

import com.elbeVia.gsonModels.responses.MessagesMainResponseGson;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

public class MessagesRequestHolder extends GetRequestHolder<MessagesMainResponseGson>
{

    public MessagesRequestHolder(Context context, String partnerId, boolean folderIn, int page, int size)
    {
        // buildLatestPath ends with the page, so size is added here; an empty partnerId, folderIn
        // true, page 2 and size 10 give /message/latest.json?folders=in&page=2&size=10.
        super(context, MessagesMainResponseGson.class, MessagesRequestHolder.buildLatestPath(partnerId, folderIn, page) + "&size=" + size);
    }
    
    public MessagesRequestHolder(Context context, String partnerId, int page)
    {
        super(context, MessagesMainResponseGson.class, "/message/chat.json?partner_id_crypted=" + partnerId + "&page=" + page);
    }

    public MessagesRequestHolder(Context context, String partnerId)
    {
        super(context, MessagesMainResponseGson.class, "/message-smile/show.json?partner_id_crypted=" + partnerId);
    }

    /**
     * Without a partner id the latest messages of the in or out folder are requested.
     */
    private static String buildLatestPath(String partnerId, boolean folderIn, int page)
    {
        final StringBuilder sb = new StringBuilder("/message/latest.json");
        // TextUtils.isEmpty treats null and "" alike, so either one selects the folder filter; a
        // non-empty id takes its place, and folderIn is then ignored.
        sb.append(TextUtils.isEmpty(partnerId) ? "?folders=" + (folderIn ? "in" : "out") : "?partner_id_crypted=" + partnerId);
        sb.append("&page=").append(page);
        return sb.toString();
    }
}
