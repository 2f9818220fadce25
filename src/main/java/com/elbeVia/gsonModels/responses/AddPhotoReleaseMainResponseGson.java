/*
 * Outer photo release reply holding a request part and an AddPhotoReleaseResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.infoProfileModule.AddPhotoReleaseResponseGson;

public class AddPhotoReleaseMainResponseGson {
    public RequestGson request;
    public AddPhotoReleaseResponseGson response;
}
