/*
 * Posts a smile to the recipient given in the query string, with a SendSmileMainRequest serialized
 * as the JSON body.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.requests.SendSmileMainRequest;
import com.elbeVia.gsonModels.responses.SendSmileMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class SendSmileRequestHolder extends PostRequestHolder<SendSmileMainResponseGson>
{
    /**
     * The field initializer creates this object right after the super call returns; the
     * constructor sets nothing on it.
     */
    public final SendSmileMainRequest sendSmileMainRequest = new SendSmileMainRequest();

    @Override
    public String getPostBody()
    {
        return toJson(sendSmileMainRequest);
    }

    public SendSmileRequestHolder(Context context, String partnerId)
    {
        super(context, SendSmileMainResponseGson.class, "/message-send/smile.json?recipient_id_crypted=" + partnerId);
    }

}
