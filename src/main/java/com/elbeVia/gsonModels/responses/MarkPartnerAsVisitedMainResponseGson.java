/*
 * Outer reply for marking a partner visited; its payload type matches the one in
 * VisitedMainResponseGson.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.visitorModule.VisitedResponseGson;

public class MarkPartnerAsVisitedMainResponseGson {
    public RequestGson request;
    public VisitedResponseGson response;
}
