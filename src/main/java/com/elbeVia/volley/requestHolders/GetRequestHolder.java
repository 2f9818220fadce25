/*
 * Base for GET requests: no body, the default cache mode, and flags 0, so a session is required.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;

public class GetRequestHolder<RESPONSE> extends GenericRequestBase<RESPONSE> {
    public GetRequestHolder(Context context, Class<RESPONSE> responseClass, String url) {
        super(context, responseClass, url, Request.Method.GET, 0);
    }

    @Override
    protected int getCacheMode() {
        // Subclasses may override this, as the email settings and user info holders do.
        return DEFAULT_CACHE_MODE;
    }

    @Override
    public String getPostBody() {
        return null;
    }
}
