/*
 * Fetches the saved search conditions with a GET, always passing a non-null header map to the base
 * request builder.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.elbeVia.gsonModels.responses.SearchCriteriaMainResponseGson;

import java.util.HashMap;
import java.util.Map;

public class SearchCriteriaRequestHolder extends GetRequestHolder<SearchCriteriaMainResponseGson> {
    public SearchCriteriaRequestHolder(Context context) {
        super(context, SearchCriteriaMainResponseGson.class, "/searchcondition/update.json");
    }

    @Override
    public Request<SearchCriteriaMainResponseGson> getRequest(Response.Listener<SearchCriteriaMainResponseGson> responseListener, Response.ErrorListener errorListener, Map<String, String> headers) {

        // A copy, so the caller's map is never modified and a null map becomes an empty one.
        Map<String, String> finalHeaders = new HashMap<>();
        if (headers != null) {
            finalHeaders.putAll(headers);
        }

        return super.getRequest(responseListener, errorListener, finalHeaders);
    }

    private String acceptedLanguage;
}
