/*
 * Extends UpdateRequestGson, so besides the inherited fields list, Gson also reads user_id and
 * client_type as strings.
 */
package com.elbeVia.gsonModels.registerModule;

import com.google.gson.annotations.SerializedName;

public class UpdateResponseGson extends UpdateRequestGson {

    public static final String USER_ID = "user_id";

    public static final String CLIENT_TYPE = "client_type";

    @SerializedName(USER_ID)
    public String userId;

    @SerializedName(CLIENT_TYPE)
    public String clientType;
}
