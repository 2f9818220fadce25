/*
 * Fetches a profile: the own profile by default, another user's by id, or the own profile with
 * caching off.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;

public class UserInfoRequestHolder extends GetRequestHolder<ProfileInfoMainResponseGson> {
    public UserInfoRequestHolder(Context context) {
        super(context, ProfileInfoMainResponseGson.class, "/user-profile/show.json");
    }

    public UserInfoRequestHolder(Context context, String userID) {
        // The id is appended as given, and visit=0 is always added.
        super(context, ProfileInfoMainResponseGson.class, "/user-profile/show.json?user_id_crypted=" + userID + "&visit=0");
    }

    public UserInfoRequestHolder(Context context, boolean disableCache) {
        super(context, ProfileInfoMainResponseGson.class, "/user-profile/show.json");
        forceDisableCache = true;
    }

    @Override
    protected int getCacheMode() {
        // Cache mode 0 when forced, otherwise the GET default.
        return forceDisableCache ? 0 : super.getCacheMode();
    }

    private boolean forceDisableCache = false;
}
