/*
 * Delete reply model whose isSuccess reports true only when a response object was parsed and its
 * deleted count is exactly 1.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;

public class DeleteMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public DeleteResponseGson response;

    /**
     * A null response, or deleted of 0 or 2, both give false.
     */
    public boolean isSuccess() {
        boolean result = false;
        if (response != null) {
            if (response.deleted == 1) {
                result = true;
            }
        }

        return result;
    }
}
