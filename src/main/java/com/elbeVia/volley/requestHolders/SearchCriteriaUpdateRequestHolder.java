/*
 * POSTs an already-serialized search condition body to the search condition update path.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.elbeVia.gsonModels.responses.SearchCriteriaUpdateMainResponseGson;

import java.util.HashMap;
import java.util.Map;

public class SearchCriteriaUpdateRequestHolder extends PostRequestHolder<SearchCriteriaUpdateMainResponseGson> {
    public static final String SEARCH_NOTIFICATION_UPDATE_JSON = "/searchcondition/update.json";

    public SearchCriteriaUpdateRequestHolder(Context context, String body) {
        super(context, SearchCriteriaUpdateMainResponseGson.class, SEARCH_NOTIFICATION_UPDATE_JSON);
        this.body = body;
    }

    @Override
    public Request<SearchCriteriaUpdateMainResponseGson> getRequest(Response.Listener<SearchCriteriaUpdateMainResponseGson> responseListener, Response.ErrorListener errorListener, Map<String, String> headers) {

        // A new map every time: the caller's headers are copied rather than changed, and null
        // becomes empty.
        Map<String, String> finalHeaders = new HashMap<>();
        if (headers != null) {
            finalHeaders.putAll(headers);
        }

        return super.getRequest(responseListener, errorListener, finalHeaders);
    }

    @Override
    public String getPostBody() {
        // Sent as given, with no serialization here.
        return body;
    }

    private final String body;
}
