/*
 * Fetches the occupation list in the language named by a string resource, so the query follows the
 * app's locale resources.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.R;
import com.elbeVia.gsonModels.responses.OccupationsMainResponseGson;

public class OccupationsRequestHolder extends GetRequestHolder<OccupationsMainResponseGson> {
    public OccupationsRequestHolder(Context context) {
        super(context, OccupationsMainResponseGson.class, "/occupation/list.json?" +
                "occupation_lang=" + context.getString(R.string.language_param));
    }
}
