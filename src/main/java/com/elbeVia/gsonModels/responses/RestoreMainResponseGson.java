/*
 * Restore reply model on ServiceResponseGson; isSuccess needs a parsed response whose restored
 * count is above zero.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;

public class RestoreMainResponseGson extends ServiceResponseGson {
    public RequestGson request;
    public RestoreResponseGson response;

    /**
     * For example, restored 3 gives true, while restored 0 or a null response gives false.
     */
    public boolean isSuccess() {
        boolean success = false;

        if ((response != null) && (response.restored > 0)) {
            success = true;
        }

        return success;
    }
}
