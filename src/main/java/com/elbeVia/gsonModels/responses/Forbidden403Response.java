/*
 * Reply shape with a request part and an unauthorized object carrying code, reason and alert.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;

public class Forbidden403Response {

    public RequestGson request;
    public UnauthorizedGson unauthorized;

}
