package com.elbeVia.volley.requests;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

public class HttpHeaderParserCustom extends HttpHeaderParser {



    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}, ignoring its cache headers
     * and using the default cache period of 1 day.
     *
     * @param response The network response to parse headers from
     * @return a cache entry for the given response
     */
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
        return parseIgnoreCacheHeaders(response, -1);
    }

    /**
     * Extracts a {@link Cache.Entry} from a {@link NetworkResponse}, ignoring its cache headers.
     *
     * @param response The network response to parse headers from
     * @param cacheTimeInMillis milliseconds for cache invalidation. If a negative or 0 value
     *                          passed a default period is used - 1 day.
     * @return a cache entry for the given response
     */
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response, long cacheTimeInMillis) {


        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        // Stays 0 when the response has no Date header.
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        // 24 * 60 * 60000 = 86,400,000 ms, one day.
        final long DEFAULT_CACHE_TIME_IN_MILLIS = 24 * 60 * 60000;
        if (cacheTimeInMillis <= 0) {
            cacheTimeInMillis = DEFAULT_CACHE_TIME_IN_MILLIS;
        }

        long cacheExpired = now + cacheTimeInMillis;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        // A soft TTL already in the past means Volley delivers the cached entry but also refreshes
        // it from the network on every hit.
        entry.softTtl = now - 1;
        // Until this hard expiry the cached data may be served. For example, cacheTimeInMillis 0
        // gives now + 86,400,000. After expiry a full network fetch is required.
        entry.ttl = cacheExpired;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }
}
