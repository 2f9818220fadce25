/*
 * Holds two top-level JSON members, request and response, keyed by field name under Gson's default
 * naming because neither field has @SerializedName.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.visitorModule.VisitorsResponseGson;

public class VisitorsMainResponseGson {
    public RequestGson request;
    public VisitorsResponseGson response;
}
