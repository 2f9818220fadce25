/*
 * Outer smile reply holding a request part and a SendSmileResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.infoProfileModule.SendSmileResponseGson;

public class SendSmileMainResponseGson {
    public RequestGson request;
    public SendSmileResponseGson response;
}
