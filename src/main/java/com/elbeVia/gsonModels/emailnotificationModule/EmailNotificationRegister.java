/*
 * Gson model of a user's email notification choices: one String flag per notification type, plus
 * the user id. EmailNotificationRegisterServiceResponse and EmailResponse both read it from the
 * "newslettersettings" key, so one class serves both responses. A key missing from the JSON leaves
 * its field null, so callers must handle null as well as "0" and "1".
 */
package com.elbeVia.gsonModels.emailnotificationModule;

import com.google.gson.annotations.SerializedName;

/**
 * Settings for email notifications
 *         <p/>
 *         e.g. "newslettersetting_messages": "1"
 */
@SuppressWarnings("all")
public class EmailNotificationRegister {


    public static final String REGISTRATION_ID = "newslettersetting_user_id";

    /**
     * These are the flag keys. EmailNotificationsGson repeats the same strings as literals, so a
     * key renamed here must also be renamed there to keep both models reading the same JSON.
     */
    public static final String EMAIL_TYPE_NEWSLETTER = "newslettersetting_regular";
    /**
     * Flags are read as text, so a JSON true becomes "true" rather than "1", and a comparison
     * against "1" would then fail.
     */
    public static final String EMAIL_TYPE_OFFERS = "newslettersetting_special";
    public static final String EMAIL_TYPE_NEW_PARTNER = "newslettersetting_new_partners";
    public static final String EMAIL_TYPE_MESSAGE = "newslettersetting_messages";
    public static final String EMAIL_TYPE_COMMENTS = "newslettersetting_comments";
    public static final String EMAIL_TYPE_PHOTO_REQUEST = "newslettersetting_photo_request";
    public static final String EMAIL_TYPE_PHOTO_RELEASE = "newslettersetting_released_photos";
    public static final String EMAIL_TYPE_SMILE = "newslettersetting_smile";
    public static final String EMAIL_TYPE_SMILE_BACK = "newslettersetting_smile_back";
    public static final String EMAIL_TYPE_NEW_VISITORS = "newslettersetting_new_visitors";
    public static final String EMAIL_TYPE_ICEBREAKER = "newslettersetting_icebreaker_invitation";
    public static final String EMAIL_TYPE_ICEBREAKER_BACK = "newslettersetting_icebreaker_result";

    /**
     * The id is kept as a String, so Gson's string reading turns a JSON number such as 42 into the
     * text "42".
     */
    @SerializedName(REGISTRATION_ID)
    public String registrationId;




    /**
     * newslettersetting_regular : 0/1 - newsletter
     */
    @SerializedName(EMAIL_TYPE_NEWSLETTER)
    public String emailTypeNewsletter;
    /**
     * newslettersetting_special : 0/1 - special offers
     */
    @SerializedName(EMAIL_TYPE_OFFERS)
    public String emailTypeOffers;
    /**
     * newslettersetting_new_partners : 0/1 - new Partner
     */
    @SerializedName(EMAIL_TYPE_NEW_PARTNER)
    public String emailTypeNewPartner;
    /**
     * newslettersetting_messages : 0/1 - new message
     */
    @SerializedName(EMAIL_TYPE_MESSAGE)
    public String emailTypeMessage;
    /**
     * newslettersetting_comments : 0/1 - new comment
     */
    @SerializedName(EMAIL_TYPE_COMMENTS)
    public String emailTypeComments;
    /**
     * newslettersetting_photo_request : 0/1 - photo request
     */
    @SerializedName(EMAIL_TYPE_PHOTO_REQUEST)
    public String emailTypePhotoRequest;
    /**
     * newslettersetting_released_photos : 0/1 - photo release
     */
    @SerializedName(EMAIL_TYPE_PHOTO_RELEASE)
    public String emailTypePhotoRelease;
    /**
     * newslettersetting_smile : 0/1 - smile
     */
    @SerializedName(EMAIL_TYPE_SMILE)
    public String emailTypeSmile;
    /**
     * newslettersetting_smile_back : 0/1 - smile back
     */
    @SerializedName(EMAIL_TYPE_SMILE_BACK)
    public String emailTypeSmileBack;
    /**
     * newslettersetting_new_visitors : 0/1 - recent visited
     */
    @SerializedName(EMAIL_TYPE_NEW_VISITORS)
    public String emailTypeNewVisitors;
    /**
     * newslettersetting_icebreaker_invitation : 0/1 - icebreaker-invite
     */
    @SerializedName(EMAIL_TYPE_ICEBREAKER)
    public String emailTypeIcebreaker;
    /**
     * newslettersetting_icebreaker_result : 0/1 - icebreaker-back
     */
    @SerializedName(EMAIL_TYPE_ICEBREAKER_BACK)
    public String emailTypeIcebreakerBack;


    @Override
    public String toString() {
        return "EmailNotificationRegister{, registrationId='}";
    }
}
