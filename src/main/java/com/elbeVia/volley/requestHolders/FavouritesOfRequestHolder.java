/*
 * Pages through the list of users who added the current user as a favourite; setPage rewrites the
 * path so one holder can fetch later pages.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.FavouriteOfMainResponseGson;
import com.elbeVia.utils.adapters.UsersAdapter;

public class FavouritesOfRequestHolder extends UsersAdapter.PageRequestHolder<FavouriteOfMainResponseGson> {
    public FavouritesOfRequestHolder(Context context, final int page, final int pageSize) {
        super(context, FavouriteOfMainResponseGson.class, makeUrl(page, pageSize));
    }

    @Override
    public void setPage(final int page, final int pageSize) {
        // getUrl reads url at each call, so the next built request uses the new page.
        url = makeUrl(page, pageSize);
    }

    /**
     * For example, page 3 and pageSize 25 give "/user-favouriteof/list.json?page=3&size=25".
     */
    protected static String makeUrl(final int page, final int pageSize) {
        return "/user-favouriteof/list.json?page=" + page + "&size=" + pageSize;
    }
}
