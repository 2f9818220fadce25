/*
 * Field-setting reply on ServiceResponseGson, adding request and a SetfieldResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.registerModule.SetfieldResponseGson;

public class SetfieldMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public SetfieldResponseGson response;
}
