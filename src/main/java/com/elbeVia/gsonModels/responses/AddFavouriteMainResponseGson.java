/*
 * Outer add-favourite reply; request and response stay null when their keys are absent.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.favouriteModule.AddResponseGson;

public class AddFavouriteMainResponseGson {
    public RequestGson request;
    public AddResponseGson response;
}
