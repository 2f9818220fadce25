/*
 * Posts a new name for a partner. The partner id goes in the query string, and the name goes in a
 * RenamePartnerRequestGson built by the constructor, which getPostBody serializes as JSON.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.partnersModule.RenamePartnerRequestGson;
import com.elbeVia.gsonModels.responses.RenamePartnerMainResposeGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class RenamePartnerRequestHolder extends PostRequestHolder<RenamePartnerMainResposeGson>
{
    final RenamePartnerRequestGson renamePartnerRequestGson;

    public RenamePartnerRequestHolder(Context context, String partnerName, String partnerId)
    {
        super(context, RenamePartnerMainResposeGson.class, "/user-partner/setname.json?partner_id_crypted=" + partnerId);
        this.renamePartnerRequestGson = new RenamePartnerRequestGson(partnerName);
    }

    @Override
    public String getPostBody()
    {
        // Serializes the same object on each call, so repeated calls give identical bodies.
        return toJson(renamePartnerRequestGson);
    }
}
