package com.elbeVia.gsonModels.infoProfileModule;

import java.util.List;

@SuppressWarnings("all")
public class ErrorsGson {

    /**
     * handlerExecuted : When a request is invalid, this array contains validation errors.
     * The array keys are the names of the parameters which contain errors.
     * Each key maps to another array which in turn contains one or more errors.
     * Each array element either contains the error-code
     * or another array describing the error in more detail.
     */

    public List<String> handlerExecuted;
}
