/*
 * Photo release removal reply carrying request, a messages block and the same RemoveResponseGson
 * payload type as the favourite removal reply.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.MessagesBaseGson;
import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.infoProfileModule.RemoveResponseGson;

public class RemovePhotoReleaseMainResponseGson {
    public RequestGson request;
    public MessagesBaseGson messages;
    public RemoveResponseGson response;
}
