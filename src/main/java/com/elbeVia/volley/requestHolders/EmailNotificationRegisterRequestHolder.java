/*
 * Sends the user's email notification settings, with a registration id, as a JSON POST to the
 * newsletter settings update path. The constructor copies one value per notification type from a
 * map of setting keys into an EmailNotificationRegister nested in an EmailResponse. getPostBody
 * serializes that wrapper.
 */
package com.elbeVia.volley.requestHolders;

import android.content.Context;

import com.elbeVia.gsonModels.emailnotificationModule.EmailNotificationRegister;
import com.elbeVia.gsonModels.emailnotificationModule.EmailNotificationRegisterServiceResponse;
import com.elbeVia.gsonModels.emailnotificationModule.EmailResponse;
import com.elbeVia.utils.Util;

import java.util.HashMap;

public class EmailNotificationRegisterRequestHolder extends PostRequestHolder<EmailNotificationRegisterServiceResponse> {

    /**
     * Built once in the constructor, so later changes to the caller's map are not sent.
     */
    final EmailResponse settings = new EmailResponse();

    public EmailNotificationRegisterRequestHolder(Context context, String regID, HashMap<String, String> emailSettings) {
        super(context, EmailNotificationRegisterServiceResponse.class, "/newslettersetting/update.json");

        // The settings object is created before its fields are filled in, since each line below
        // writes into it.
        settings.settings = new EmailNotificationRegister();

        settings.settings.registrationId = regID;
        // HashMap.get returns null for a missing key, so any setting absent from the map is left
        // null in the body.
        settings.settings.emailTypeMessage = emailSettings.get("newslettersetting_messages");
        settings.settings.emailTypeIcebreaker = emailSettings.get("newslettersetting_icebreaker_invitation");
        settings.settings.emailTypeIcebreakerBack = emailSettings.get("newslettersetting_icebreaker_result");
        settings.settings.emailTypeSmile = emailSettings.get("newslettersetting_smile");
        settings.settings.emailTypeSmileBack = emailSettings.get("newslettersetting_smile_back");
        settings.settings.emailTypePhotoRelease = emailSettings.get("newslettersetting_released_photos");
        settings.settings.emailTypePhotoRequest = emailSettings.get("newslettersetting_photo_request");
        settings.settings.emailTypeNewPartner = emailSettings.get("newslettersetting_new_partners");
        settings.settings.emailTypeNewsletter = emailSettings.get("newslettersetting_regular");
        settings.settings.emailTypeNewVisitors = emailSettings.get("newslettersetting_new_visitors");
        settings.settings.emailTypeOffers = emailSettings.get("newslettersetting_special");
        settings.settings.emailTypeComments = emailSettings.get("newslettersetting_comments");
    }

    @Override
    public String getPostBody() {
        // Serialized on each call from the settings filled in at construction.
        return Util.toJson(settings);
    }

    @Override
    public String toString() {
        return "EmailNotificationRegisterRequestHolder{" +
                "register=" + "" +
                '}';
    }
}
