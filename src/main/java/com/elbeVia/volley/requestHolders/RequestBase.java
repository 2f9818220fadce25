/*
 * Holds the relative path, HTTP method and Context shared by all request holders, and builds the
 * full URL from the configured API base.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;
import com.elbeVia.utils.ApiConfiguration;
import com.elbeVia.utils.Util;

public abstract class RequestBase {
    public static final String REQUEST_TYPE_JSON = "json";
    public static final String MIME_TYPE_JSON = "application/json";


    /**
     * Relative path. It is protected so paging holders can replace it between requests.
     */
    protected String url;

    /**
     * GET unless the three-argument constructor sets another method.
     */
    private int requestMethod = Request.Method.GET;

    public String getUrl() {
        // The base and path are joined with no separator, so every path must start with "/". The
        // base is read at each call.
        return String.format("%s%s", ApiConfiguration.apiUrl(), url);
    }

    protected final Context context;

    protected String dummyId;

    public Context getContext() {
        return context;
    }

    public String getDummyId() {
        return dummyId;
    }


    /*
      * Serializes the given object to JSON
      */
    @SuppressWarnings("unused")
    protected String toJson(Object response) {
        return Util.toJson(response);
    }

    private String getTag() {
        return this.getClass().getSimpleName();
    }

    public RequestBase(Context context, String dummyId) {
        this.context = context;
        this.dummyId = dummyId;
    }

    public RequestBase(Context context) {
        this.context = context;
    }

    /**
     * The only constructor that sets url and requestMethod, used by GenericRequestBase.
     */
    public RequestBase(Context context, final String url, final int requestMethod) {
        this.context = context;
        this.url = url;
        this.requestMethod = requestMethod;
    }

    protected int getRequestMethod() {
        return requestMethod;
    }

    /**
     * No body by default, as for GET.
     */
    public String getPostBody() {
        return null;
    }

}
