/*
 * Base for POST requests with caching off and flags 0. Each subclass must still supply the body.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;

public abstract class PostRequestHolder<RESPONSE> extends GenericRequestBase<RESPONSE> {
    public PostRequestHolder(Context context, Class<RESPONSE> responseClass, String url) {
        super(context, responseClass, url, Request.Method.POST, 0);
    }

    @Override
    protected int getCacheMode() {
        return 0;
    }

    @Override
    protected int getRequestMethod() {
        return Request.Method.POST;
    }
}
