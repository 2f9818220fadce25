/*
 * Outer message list reply that Gson fills, adding request and a MessagesResponseGson payload to
 * ServiceResponseGson.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.messageModule.messages.MessagesResponseGson;

public class MessagesMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public MessagesResponseGson response;
}
