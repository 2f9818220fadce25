/*
 * Outer activities reply that Gson fills, adding request and response parts to whatever
 * ServiceResponseGson declares.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.activitiesModule.ResponseGson;
import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;

public class ActivitiesMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public ResponseGson response;
}
