/*
 * Posts to the picture-release delete path for a partner, with the partner id in the query string
 * and no body.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.responses.RemovePhotoReleaseMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class RemovePhotoReleaseRequestHolder extends PostRequestHolder<RemovePhotoReleaseMainResponseGson>
{

    public RemovePhotoReleaseRequestHolder(Context context, String partnerId)
    {
        super(context, RemovePhotoReleaseMainResponseGson.class,
                "/user-picture-release/delete.json?partner_id_crypted=" + partnerId);
    }

    @Override
    public String getPostBody()
    {
        // Null body, so the path carries the partner id alone.
        return null;
    }
}
