/*
 * Runs an HTTP call through Volley and turns the reply into an instance of responseClass using
 * Util.fromJson. The body is either a JSON string or, when none is given, URL-encoded parameters,
 * and the caller's headers are merged over Volley's. On parsing, the raw bytes are decoded and
 * first read as a ServiceResponseGson; a non-empty errors list turns the reply into an error.
 * Otherwise buildResponse creates the success and picks a cache entry from cacheMode. The session,
 * retained-JSON and sent-request flags are only stored here for callers to set and read.
 */
package com.elbeVia.volley.requests;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private static final String TAG = GsonRequest.class.getSimpleName();

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final Class<T> responseClass;

    private final Response.Listener<T> listener;

    private Map<String, String> headers;

    private Map<String, String> postParams;

    private String jsonPostBody;

    /**
     * Filled only when retainJson is true, before any parsing, so it holds the body even when
     * parsing later fails.
     */
    private String jsonResponse;

    private boolean retainJson;

    private boolean requireSession = false;

    private boolean networkRequestSent;

    /**
     * Stays at -1 here, which parseIgnoreCacheHeaders treats as non-positive and replaces with its
     * one-day default of 24 * 60 * 60000 ms.
     */
    private long cacheTimeInMillis = -1;

    @CacheMode
    private final int cacheMode;

    private String tag;

    /**
     * Stored through saveRequestHeaders and handed back through the getter; nothing else in this
     * class reads it.
     */
    private Map<String, List<String>> actualRequestHeaders;

    public Response<T> intermediateResponseObject;

    public byte[] intermediateResponse;

    /**
     * Create a new GsonRequest.
     * @param method HTTP method
     * @param url URL to fetch the JSON at
     * @param jsonBodyToPost JSON body to send, or null
     * @param headers extra request headers
     * @param classOfT Class of the expected response to inflate into.
     * @param listener Listener to receive the response
     * @param errorListener Error listener, or null to ignore errors.
     * @param cacheMode one of the CACHE_* constants
     * @param tag request tag
     */
    public GsonRequest(int method, String url, String jsonBodyToPost, Map<String, String> headers, Class<T> classOfT, Response.Listener<T> listener, Response.ErrorListener errorListener,
                       @CacheMode int cacheMode, String tag) {
        super(method, url, errorListener);
        this.jsonPostBody = jsonBodyToPost;
        this.headers = headers;
        this.responseClass = classOfT;
        this.listener = listener;
        this.cacheMode = cacheMode;
        this.tag = tag;
        // Only CACHE_NETWORK_LAYER turns on Volley's own cache; CACHE_DISABLED and
        // CACHE_REQUEST_DATABASE both leave it off here.
        this.setShouldCache(cacheMode == CACHE_NETWORK_LAYER);
    }

    public Map<String, List<String>> getActualRequestHeaders() {
        return actualRequestHeaders;
    }

    public void saveRequestHeaders(Map<String, List<String>> actualRequestHeaders) {
        this.actualRequestHeaders = actualRequestHeaders;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }

    public boolean getRequireSession() {
        return requireSession;
    }

    public void setRetainJson(boolean retainJson) {
        this.retainJson = retainJson;
    }

    /**
     * Returns this so the flag can be set while chaining calls on a new request.
     */
    public GsonRequest<T> requireSession(boolean requireSession) {
        this.requireSession = requireSession;
        return this;
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener a successful reply is dropped without notice.
        if (listener != null) listener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A JSON body wins over parameters; the parameters are encoded only when no body was
        // given, and null is returned when there are neither.
        if (jsonPostBody != null) {
            try {
                return jsonPostBody.getBytes(getParamsEncoding());
            } catch (UnsupportedEncodingException uee) {
                return jsonPostBody.getBytes();
            }
        } else {
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0) {
                return encodeParameters(params, getParamsEncoding());
            }
        }
        return null;
    }

    /**
     * Joins each entry as key=value followed by '&', URL-encoding both sides, so {q: "a b"}
     * becomes "q=a+b&" with the trailing separator kept.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> finalParams = null;
        Map<String, String> params = super.getParams();
        // Entries from postParams overwrite same-named keys from the base map; with no postParams
        // the base map is returned as it is.
        if (postParams != null) {
            finalParams = params;
            if (finalParams == null || finalParams.equals(Collections.emptyMap())) {
                // super.getParams() may return the immutable Collections.emptyMap(),
                // so a mutable map is needed here
                finalParams = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> p : postParams.entrySet()) {
                finalParams.put(p.getKey(), p.getValue());
            }
        } else {
            finalParams = params;
        }
        return finalParams;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> finalHeaders = null;
        // Caller-supplied headers are copied over the base ones, so a shared name takes the
        // caller's value.
        Map<String, String> h = super.getHeaders();
        finalHeaders = h;
        if (finalHeaders == null || finalHeaders.equals(Collections.emptyMap())) {
            // super.getHeaders() may return the immutable Collections.emptyMap(),
            // so a mutable map is needed here
            finalHeaders = new HashMap<String, String>();
        }
        if (headers != null) {

            for (Map.Entry<String, String> e : headers.entrySet()) {
                finalHeaders.put(e.getKey(), e.getValue());
            }
        }
        return finalHeaders;
    }

    @Override
    @Deprecated
    protected String getPostParamsEncoding() {
        return getParamsEncoding();
    }

    @Override
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    public String getBodyContentType() {
        // Stays JSON with charset UTF-8 whether the body came from jsonPostBody or from the
        // encoded parameters.
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json = null;
        try {
            // The charset comes from the Content-Type header, with Volley's default used when the
            // header names none.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (retainJson) {
                this.jsonResponse = json;
            }

            ServiceResponseGson tmpResp = null;
            try {
                // Exceptions from this first read are only printed, so a body that doesn't match
                // ServiceResponseGson still reaches buildResponse.
                tmpResp = Util.fromJson(json, ServiceResponseGson.class);

                if (tmpResp != null && tmpResp.errors != null && tmpResp.errors.size() > 0) {
                    // ServiceResponseGson is itself passed as the VolleyError, so a reply that
                    // carries an errors list goes to the error listener even when the HTTP status
                    // is a success.
                    return Response.error(tmpResp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Response<T> r = buildResponse(response, json);
            return r;

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            Log.w(TAG, "JsonSyntaxException: " + e + "\nURL: " + getUrl() + "\nJSON: " + json);
            return Response.error(new ParseError(e));
        }
    }

    public Response<T> buildResponse(NetworkResponse response, String json) {
        // In CACHE_NETWORK_LAYER mode the server's cache headers are ignored: ttl is now plus
        // cacheTimeInMillis and softTtl is already past, so Volley serves the entry but also asks
        // for a refresh. Other modes use the response headers.
        return (cacheMode == CACHE_NETWORK_LAYER) ?
                Response.success(
                        Util.fromJson(json, responseClass),
                        HttpHeaderParserCustom.parseIgnoreCacheHeaders(response, cacheTimeInMillis))
                :
                Response.success(Util.fromJson(json, responseClass),
                        HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Reads a JSON string straight into responseClass, skipping the errors check that
     * parseNetworkResponse makes.
     */
    public T buildResult(String result) {
        return Util.fromJson(result, responseClass);
    }

    public String getJsonPostBody() {
        return jsonPostBody;
    }



    public boolean isRequireSession() {
        return requireSession;
    }

    /**
     * Setter that shares its name with the getter below; only the stored flag changes.
     */
    public void networkRequestSent(boolean actualRequest) {
        this.networkRequestSent = actualRequest;
    }

    public boolean networkRequestSent() {
        return networkRequestSent;
    }

    public static final int CACHE_DISABLED = 0;
    public static final int CACHE_REQUEST_DATABASE = 1;
    public static final int CACHE_NETWORK_LAYER = 2;
    public int getCacheMode() {
        return cacheMode;
    }

    public Class<T> getResponseClass() {
        return responseClass;

    }

    /**
     * Kept only in source; it marks int fields and parameters that should hold one of the CACHE_*
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheMode{}
}
