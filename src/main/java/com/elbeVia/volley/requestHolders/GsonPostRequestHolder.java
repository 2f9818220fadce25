/*
 * POSTs any object serialized to JSON and parses the reply into the response class.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;
import com.elbeVia.utils.Util;

public class GsonPostRequestHolder<REQUEST, RESPONSE> extends PostRequestHolder<RESPONSE> {
    private final REQUEST request;

    public GsonPostRequestHolder(Context context, REQUEST request, Class<RESPONSE> responseClass, String url) {
        super(context, responseClass, url);
        this.request = request;
    }

    @Override
    public String getPostBody() {
        // Serialized when the request is built, not at construction, so changes to the object
        // before then are sent.
        return Util.toJson(request);
    }

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }
}
