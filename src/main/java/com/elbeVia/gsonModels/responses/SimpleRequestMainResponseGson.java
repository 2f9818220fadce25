/*
 * Reply with only a request part on top of ServiceResponseGson.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;

public class SimpleRequestMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
}
