/*
 * Generic reply model on ServiceResponseGson whose isSuccess is true only for a parsed response
 * whose success flag is true.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;

public class SimpleSuccessMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public SimpleSuccessResponseGson response;

    /**
     * A null response or an absent success value, which stays false, both give false.
     */
    public boolean isSuccess() {
        return ((response != null) && (response.success));
    }
}
