/*
 * Posts to the favourites delete path to remove a partner from favourites; the partner id is in
 * the query string and there is no body.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.responses.RemoveFavouritePartnerMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class RemoveFavouriteRequestHolder extends PostRequestHolder<RemoveFavouritePartnerMainResponseGson>
{

    public RemoveFavouriteRequestHolder(Context context, String partnerId)
    {
        super(context, RemoveFavouritePartnerMainResponseGson.class, "/user-favourite/delete.json?partner_id_crypted="
                + partnerId);
    }

    @Override
    public String getPostBody()
    {
        // Null body; the path alone defines the request.
        return null;
    }
}
