/*
 * Posts to the partner delete path for one partner id and sends no body. It shares its response
 * type with the favourite removal holder.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.responses.RemoveFavouritePartnerMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class RemovePartnerRequestHolder extends PostRequestHolder<RemoveFavouritePartnerMainResponseGson>
{

    public RemovePartnerRequestHolder(Context context, String partnerId)
    {
        super(context, RemoveFavouritePartnerMainResponseGson.class, "/user-partner/delete.json?partner_id_crypted="
                + partnerId);
    }

    @Override
    public String getPostBody()
    {
        // Null body; the partner id in the query string is all that is sent.
        return null;
    }
}
