package com.elbeVia.gsonModels.webRegistration;

import com.elbeVia.utils.Util;

import java.util.ArrayList;

public class GoogleAnalyticsRequestAdapter {

    public Data data;

    /**
     * Expects a JSON array whose items are arrays. The adapter is always created, and data is
     * whatever Util.fromJson returns.
     */
    public static GoogleAnalyticsRequestAdapter fromJson(String json) {
        GoogleAnalyticsRequestAdapter adapter = new GoogleAnalyticsRequestAdapter();
        adapter.data = Util.fromJson(json, Data.class);
        return adapter;
    }

    /*
    Wrapper class in order to avoid problem with java generics erasure
     */
    public static class Data extends ArrayList<ArrayList<Object>> {
    }
}
