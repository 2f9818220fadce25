/*
 * Gson model of a user's full newsletter-settings record: the user id, a set of "_mail_sent"
 * markers, the per-type subscription flags and an errors entry. Every value is kept as a String,
 * so a JSON number 0 or 1 arrives as the text "0" or "1", and a missing key leaves null. The flag
 * keys repeat those of EmailNotificationRegister as literals and add keys that class lacks, such
 * as newslettersetting_contact_requests and every "_mail_sent" key. With Gson's default reflective
 * reading, keys that no field names are skipped. Gson alone rejects a JSON array for a String
 * field, so errors goes through EmptyArrayDeserializer to accept the [] noted in its comment.
 */
package com.elbeVia.gsonModels.emailnotificationModule;

import com.elbeVia.gsonModels.EmptyArrayDeserializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * Receive notifications about
 *         <p/>
 *         e.g. "newslettersetting_messages": "1"
 */
public class EmailNotificationsGson {

    /**
     * This is the same key as EmailNotificationRegister.REGISTRATION_ID, written out here instead
     * of referenced, so both must change together. Keys are matched exactly and case-sensitively,
     * so a misspelt literal in any annotation below leaves its field null without raising an
     * error.
     */
    @SerializedName("newslettersetting_user_id")
    public String newslettersettingUserId;

    /**
     * newslettersetting_first_offer_mail_sent : 0
     */

    @SerializedName("newslettersetting_first_offer_mail_sent")
    public String newslettersettingFirstOfferMailSent;
    /**
     * newslettersetting_second_offer_mail_sent : 0
     */

    @SerializedName("newslettersetting_second_offer_mail_sent")
    public String newslettersettingSecondOfferMailSent;
    /**
     * newslettersetting_profile_not_completed_mail_sent : 0
     */

    @SerializedName("newslettersetting_profile_not_completed_mail_sent")
    public String newslettersettingProfileNotCompletedMailSent;
    /**
     * newslettersetting_no_picture_mail_sent : 0
     */

    @SerializedName("newslettersetting_no_picture_mail_sent")
    public String newslettersettingNoPictureMailSent;
    /**
     * newslettersetting_smile_mail_sent : 0
     */

    @SerializedName("newslettersetting_smile_mail_sent")
    public String newslettersettingSmileMailSent;
    /**
     * newslettersetting_contact_request_mail_sent : 0
     */

    @SerializedName("newslettersetting_contact_request_mail_sent")
    public String newslettersettingContactRequestMailSent;
    /**
     * newslettersetting_icebreaker_mail_sent : 0
     */

    @SerializedName("newslettersetting_icebreaker_mail_sent")
    public String newslettersettingIcebreakerMailSent;
    /**
     * newslettersetting_not_active_3_weeks_mail_sent : 0
     */

    @SerializedName("newslettersetting_not_active_3_weeks_mail_sent")
    public String newslettersettingNotActive3WeeksMailSent;
    /**
     * newslettersetting_not_active_4_weeks_mail_sent : 0
     */

    @SerializedName("newslettersetting_not_active_4_weeks_mail_sent")
    public String newslettersettingNotActive4WeeksMailSent;
    /**
     * newslettersetting_photo_release_mail_sent : 0
     */

    @SerializedName("newslettersetting_photo_release_mail_sent")
    public String newslettersettingPhotoReleaseMailSent;
    /**
     * newslettersetting_regular : 0
     */

    @SerializedName("newslettersetting_regular")
    public String newslettersettingRegular;
    /**
     * newslettersetting_special : 0
     */

    @SerializedName("newslettersetting_special")
    public String newslettersettingSpecial;
    /**
     * newslettersetting_new_partners : 1
     */

    @SerializedName("newslettersetting_new_partners")
    public String newslettersettingNewPartners;
    /**
     * newslettersetting_new_visitors : 1
     */

    @SerializedName("newslettersetting_new_visitors")
    public String newslettersettingNewVisitors;
    /**
     * newslettersetting_messages : 1
     */

    @SerializedName("newslettersetting_messages")
    public String newslettersettingMessages;
    /**
     * newslettersetting_comments : 1
     */

    @SerializedName("newslettersetting_comments")
    public String newslettersettingComments;
    /**
     * newslettersetting_contact_requests : 1
     */

    @SerializedName("newslettersetting_contact_requests")
    public String newslettersettingContactRequests;
    /**
     * newslettersetting_smile_back : 1
     */

    @SerializedName("newslettersetting_smile_back")
    public String newslettersettingSmileBack;
    /**
     * newslettersetting_icebreaker_invitation : 1
     */

    @SerializedName("newslettersetting_icebreaker_invitation")
    public String newslettersettingIcebreakerInvitation;
    /**
     * newslettersetting_icebreaker_result : 1
     */

    @SerializedName("newslettersetting_icebreaker_result")
    public String newslettersettingIcebreakerResult;
    /**
     * newslettersetting_smile : 1
     */

    @SerializedName("newslettersetting_smile")
    public String newslettersettingSmile;
    /**
     * newslettersetting_photo_request : 1
     */

    @SerializedName("newslettersetting_photo_request")
    public String newslettersettingPhotoRequest;
    /**
     * newslettersetting_released_photos : 1
     */

    @SerializedName("newslettersetting_released_photos")
    public String newslettersettingReleasedPhotos;
    /**
     * errors : [] (read as null)
     */

    @SerializedName("errors")
    @JsonAdapter(EmptyArrayDeserializer.class)
    public String errors;



}
