/*
 * Outer visited reply holding a request part and a VisitedResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.visitorModule.VisitedResponseGson;

public class VisitedMainResponseGson {
    public RequestGson request;
    public VisitedResponseGson response;
}
