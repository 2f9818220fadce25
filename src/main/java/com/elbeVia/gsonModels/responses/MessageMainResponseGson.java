/*
 * Single-message reply model on ServiceResponseGson whose isSuccess only checks that a response
 * object was parsed.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.messageModule.messages.MessageResponseGson;

public class MessageMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public MessageResponseGson response;

    /**
     * Nothing inside the response is inspected, so an empty response object still counts as
     * success.
     */
    public boolean isSuccess() {
        return (response != null);
    }
}
