/*
 * Reads the current email notification settings with a GET on the same path the update POST uses,
 * with caching turned off.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.GetEmailNotificationMainResponseGson;

public class GetEmailNotificationRequestHolder extends GetRequestHolder<GetEmailNotificationMainResponseGson> {
    public GetEmailNotificationRequestHolder(Context context) {
        super(context, GetEmailNotificationMainResponseGson.class, "/newslettersetting/update.json");
    }

    @Override
    protected int getCacheMode() {
        // Cache mode 0 instead of the GET default.
        return 0;
    }
}
