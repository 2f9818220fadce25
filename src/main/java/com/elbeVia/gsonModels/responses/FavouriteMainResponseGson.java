/*
 * Outer favourites list reply holding a request part and a FavouriteResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.favouriteModule.FavouriteResponseGson;

public class FavouriteMainResponseGson {
    public RequestGson request;
    public FavouriteResponseGson response;
}
