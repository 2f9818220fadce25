/*
 * Posts a spam report about chosen messages of one partner. The partner id and the comma-joined
 * message ids go in the query string. The constructor wraps type and description in a SpamGson
 * inside a ReportGson, which getPostBody serializes as JSON.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;
import android.text.TextUtils;

import com.elbeVia.gsonModels.messageModule.messages.report.ReportGson;
import com.elbeVia.gsonModels.messageModule.messages.report.SpamGson;
import com.elbeVia.gsonModels.responses.ReportMessageMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

import java.util.Collection;

public class ReportMessageRequestHolder extends PostRequestHolder<ReportMessageMainResponseGson>
{
    public final ReportGson reportSpamRequest;

    public ReportMessageRequestHolder(Context context, String partnerId, Collection<String> messageIds, String type,
            String description)
    {
        super(context, ReportMessageMainResponseGson.class, "/message/report.json?partner_crypted_id=" + partnerId
                + "&spam_message_ids_crypted=" + TextUtils.join(",", messageIds));

        final SpamGson spam = new SpamGson(type, description);
        reportSpamRequest = new ReportGson();
        reportSpamRequest.spam = spam;
    }

    @Override
    public String getPostBody()
    {
        // The report wrapper is built once in the constructor and serialized again on every call.
        return toJson(reportSpamRequest);
    }
}
