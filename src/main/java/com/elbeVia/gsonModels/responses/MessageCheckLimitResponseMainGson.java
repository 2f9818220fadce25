/*
 * Outer limit-check reply holding a request part and that payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;

public class MessageCheckLimitResponseMainGson {
    public RequestGson request;
    public MessageCheckLimitResponseGson response;
}
