/*
 * Message send reply built on ServiceErrorGson, adding request and the send ResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceErrorGson;
import com.elbeVia.gsonModels.messageModule.messages.send.ResponseGson;

public class SendMessageMainResponseGson extends ServiceErrorGson {
    public RequestGson request;
    public ResponseGson response;
}
