/*
 * Reports a visit to a partner's profile with a GET on the profile visit path, naming the partner
 * in the query string.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.responses.MarkPartnerAsVisitedMainResponseGson;
import com.elbeVia.volley.requestHolders.GetRequestHolder;

public class MarkPartnerAsVisitedRequestHolder extends GetRequestHolder<MarkPartnerAsVisitedMainResponseGson>
{

    public MarkPartnerAsVisitedRequestHolder(Context context, String partnerId)
    {
        super(context, MarkPartnerAsVisitedMainResponseGson.class, "/user-profile/visit.json?partner_id_crypted="
                + partnerId);
    }

    @Override
    protected int getCacheMode()
    {
        // Replaces the cache mode inherited from the GET base class with 0 for this request alone.
        return 0;
    }
}
