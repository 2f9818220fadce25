package com.elbeVia.gsonModels.favouriteModule;

import com.elbeVia.gsonModels.baseModule.PagingGson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Information about favourites
 *        <p/>
 *        e.g. "favourite": List<FavouriteGson>
 */
@SuppressWarnings("all")
public class FavouriteResponseGson {

    /**
     * This must match the list key the server sends. The "paging" key is mapped by field name.
     */
    public static final String FAVOURITE = "favourite";
    /**
     * paging : Information for pagination.
     */
    public PagingGson paging;
    /**
     * List of favourite of current user
     */
    @SerializedName(FAVOURITE)
    public List<FavouriteGson> favourite;
}
