/*
 * Login reply model adding request and response parts to ServiceResponseGson; Java serialization
 * of it also needs both part types to be Serializable.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.loginModule.ResponseGson;

import java.io.Serializable;

public class LoginMainResponseGson extends ServiceResponseGson implements Serializable {
    public RequestGson request;
    public ResponseGson response;
}
