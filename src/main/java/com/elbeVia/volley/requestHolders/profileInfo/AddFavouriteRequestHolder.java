/*
 * Posts to the favourites add path to add a partner, whose id is the only input and travels in the
 * query string.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.responses.AddFavouriteMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class AddFavouriteRequestHolder extends PostRequestHolder<AddFavouriteMainResponseGson>
{

    public AddFavouriteRequestHolder(Context context, String partnerId)
    {
        super(context, AddFavouriteMainResponseGson.class, "/user-favourite/add.json?partner_id_crypted=" + partnerId);
    }

    @Override
    public String getPostBody()
    {
        // No body; the partner id in the path carries the whole request.
        return null;
    }
}
