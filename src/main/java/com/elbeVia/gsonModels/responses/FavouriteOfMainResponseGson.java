/*
 * Outer reply holding a request part and a FavouriteOfResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.favouriteModule.FavouriteOfResponseGson;

public class FavouriteOfMainResponseGson {
    public RequestGson request;
    public FavouriteOfResponseGson response;
}
