/*
 * Turns a holder's method, URL, body, cache mode and session requirement into a GsonRequest that
 * parses the reply into the given response class. Subclasses supply the body and cache mode. The
 * tag is the holder's simple class name, so requests from one holder class share a tag.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.requests.GsonRequest;

import java.util.Map;

public abstract class GenericRequestBase<RESPONSE> extends RequestBase {
    /**
     * Bit flag. When set in flags, the built request does not require a session.
     */
    public final static int FLAG_DONT_REQUIRE_SESSION = 0x02;

    private final Class<RESPONSE> responseClass;
    protected int flags;

    protected static final int DEFAULT_CACHE_MODE = 2;

    public GenericRequestBase(Context context, Class<RESPONSE> responseClass, String url, int requestMethod, int flags) {
        super(context, url, requestMethod);
        this.responseClass = responseClass;
        this.flags = flags;
    }

    /**
     * Passed straight to GsonRequest on each getRequest call.
     */
    protected abstract int getCacheMode();

    @Override
    protected String toJson(Object response) {
        return Util.toJson(response);
    }

    @Override
    public abstract String getPostBody();

    /**
     * Each call builds a new request, so a holder can be resent, as the re-login path does. The
     * same listener may be passed twice when a future serves as both listener and error listener.
     */
    public Request<RESPONSE> getRequest(Response.Listener<RESPONSE> responseListener,
                                        Response.ErrorListener errorListener,
                                        Map<String, String> headers) {
        return new GsonRequest<>(getRequestMethod(), getUrl(), getPostBody(),
                headers, getResponseClass(), responseListener, errorListener, getCacheMode(), getTag())
                .requireSession(requireSession());
    }

    private String getTag() {
        return getClass().getSimpleName();
    }

    public Class<RESPONSE> getResponseClass() {
        return responseClass;
    }

    /**
     * For example, flags 0 gives true, while flags 0x02 or 0x03 gives false.
     */
    public boolean requireSession() {
        return (flags & FLAG_DONT_REQUIRE_SESSION) == 0;
    }
}
