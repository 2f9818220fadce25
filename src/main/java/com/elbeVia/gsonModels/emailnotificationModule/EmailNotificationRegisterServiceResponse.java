/*
 * Wraps a request echo and the settings object found under the "newslettersettings" key.
 */
package com.elbeVia.gsonModels.emailnotificationModule;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.google.gson.annotations.SerializedName;

/**
 * Models for emailnotification service
 */

public class EmailNotificationRegisterServiceResponse {
    RequestGson request;

    @SerializedName("newslettersettings")
    public EmailNotificationRegister response;
}
