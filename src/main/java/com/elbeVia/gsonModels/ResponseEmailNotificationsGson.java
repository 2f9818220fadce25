/*
 * Gson model for a response whose newslettersettings object is mapped onto notifications.
 */
package com.elbeVia.gsonModels;

import com.elbeVia.gsonModels.emailnotificationModule.EmailNotificationsGson;
import com.google.gson.annotations.SerializedName;

public class ResponseEmailNotificationsGson {

    @SerializedName("newslettersettings")
    public EmailNotificationsGson notifications;

}
