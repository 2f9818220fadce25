/*
 * Wraps the settings object found under the "newslettersettings" response key.
 */
package com.elbeVia.gsonModels.emailnotificationModule;

import com.google.gson.annotations.SerializedName;

public class EmailResponse {

    @SerializedName("newslettersettings")
    public EmailNotificationRegister settings;
}
