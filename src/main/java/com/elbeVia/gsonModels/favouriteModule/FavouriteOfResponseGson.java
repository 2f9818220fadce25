package com.elbeVia.gsonModels.favouriteModule;

import com.elbeVia.gsonModels.baseModule.PagingGson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Information about favourites
 *        <p/>
 *        e.g. "favouriteOf": List<FavouriteGson>
 */
@SuppressWarnings("all")
public class FavouriteOfResponseGson {

    /**
     * This must match the list key the server sends. The "paging" key is mapped by field name.
     */
    public static final String FAVOURITE_OF = "favouriteOf";
    /**
     * paging : Information for pagination.
     */
    public PagingGson paging;
    /**
     * List of favourite of current user
     */
    @SerializedName(FAVOURITE_OF)
    public List<FavouriteGson> favouriteOf;
}
