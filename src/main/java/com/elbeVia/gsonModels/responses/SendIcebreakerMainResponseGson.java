/*
 * Icebreaker send reply carrying request, a messages block and the icebreaker send ResponseGson
 * payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.MessagesBaseGson;
import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.ResponseGson;

public class SendIcebreakerMainResponseGson {
    public RequestGson request;
    public MessagesBaseGson messages;
    public ResponseGson response;
}
