/*
 * Outer reply for marking a message read, holding a request part and a MarkReadMessageResponseGson
 * payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.messageModule.messages.MarkReadMessageResponseGson;

public class MarkReadMessageMainResponseGson {
    public RequestGson request;
    public MarkReadMessageResponseGson response;
}
