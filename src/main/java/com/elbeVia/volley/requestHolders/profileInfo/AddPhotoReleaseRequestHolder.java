/*
 * Posts to the picture-release add path for a partner, naming the partner in the query string and
 * sending no body.
 */
package com.elbeVia.volley.requestHolders.profileInfo;

import android.content.Context;

import com.elbeVia.gsonModels.responses.AddPhotoReleaseMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class AddPhotoReleaseRequestHolder extends PostRequestHolder<AddPhotoReleaseMainResponseGson>
{

    public AddPhotoReleaseRequestHolder(Context context, String partnerId)
    {
        super(context, AddPhotoReleaseMainResponseGson.class, "/user-picture-release/add.json?partner_id_crypted="
                + partnerId);
    }

    @Override
    public String getPostBody()
    {
        // Null body, because all of the data sits in the path.
        return null;
    }
}
