/*
 * Outer icebreaker list reply holding a request part and the icebreaker ListResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.list.ListResponseGson;

public class ListIceBreakerMainResponseGson {
    public RequestGson request;
    public ListResponseGson response;
}
