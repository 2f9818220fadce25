/*
 * Outer occupations reply that Gson fills, adding request and response parts to
 * ServiceResponseGson.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.occupationModule.ResponseGson;

public class OccupationsMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public ResponseGson response;
}
