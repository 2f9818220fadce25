/*
 * POSTs a profile update, from either a ProfileGson or a ready JSON string, to the profile update
 * path.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.Util;

public class UpdateProfileRequestHolder extends PostRequestHolder<ProfileInfoMainResponseGson> {
    public static final String USER_PROFILE_UPDATE_JSON = "/user-profile/update.json";

    public UpdateProfileRequestHolder(Context context, ProfileGson profileGson) {
        super(context, ProfileInfoMainResponseGson.class, USER_PROFILE_UPDATE_JSON);
        // Serialized at construction, so later edits to profileGson are not sent.
        body = Util.toJson(profileGson);
    }

    public UpdateProfileRequestHolder(Context context, String body) {
        super(context, ProfileInfoMainResponseGson.class, USER_PROFILE_UPDATE_JSON);
        this.body = body;
    }

    @Override
    public String getPostBody() {
        // Fixed body set by whichever constructor ran.
        return body;
    }

    private final String body;
}
