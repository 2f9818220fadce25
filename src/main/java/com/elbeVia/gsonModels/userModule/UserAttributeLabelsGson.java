/*
 * Gson model holding one String per profile attribute, keyed by the same JSON names as the
 * attributes themselves; ProfileGson carries it in userAttributeLabels. Every field is a String,
 * even where ProfileGson stores a boolean, int or object under the same key, so it holds text for
 * each attribute rather than the attribute's value. The class has no methods. The constants only
 * name keys and are not referenced by the annotations, which repeat the literals.
 */
package com.elbeVia.gsonModels.userModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Must be Serializable because ProfileGson, which is Serializable, holds it in a non-transient
 * field.
 */
public class UserAttributeLabelsGson implements Serializable {

    public static final String USER_AGE_DISPLAY = "user_age_display";
    public static final String USER_NAME_PROFILE_DISPLAY = "user_name_profile_display";
    public static final String USER_COUNTRY = "user_country";
    /**
     * Spelled favourite, unlike ProfileGson's user_is_favorite_of_partner key, so this label and
     * that flag are read from different JSON names.
     */
    public static final String USER_IS_FAVOURITE_OF_PARTNER = "user_is_favourite_of_partner";
    public static final String USER_FRIEND_OF_PARTNER = "user_friend_of_partner";
    public static final String USER_PHOTO_RELEASE_PARTNER = "user_photo_release_partner";
    public static final String USER_PHOTO_RELEASE_ALL = "user_photo_release_all";
    /**
     * Keyed user_profile_picture_url, whereas ProfileGson reads its display URL from
     * user_profile_picture_url_display.
     */
    public static final String USER_PROFILE_PICTURE_URL = "user_profile_picture_url";
    public static final String USER_PROFILE_BACKGROUND_PICTURE_URL = "user_profile_background_picture_url";
    public static final String USER_MEMBERSHIP = "user_membership";
    public static final String USER_INCOME_DISPLAY = "user_income_display";
    public static final String USER_LOCATION_NAME_DISPLAY = "user_location_name_display";
    public static final String ACCESS_PERMISSIONS = "access_permissions";
    public static final String USER_CONTACT_REQUEST_RECEIVED = "user_contact_request_received";
    public static final String USER_CONTACT_REQUEST_PERFORMED = "user_contact_request_performed";
    public static final String USER_IN_CONVERSATION_WITH_PARTNER = "user_in_conversation_with_partner";
    public static final String USER_HAS_VISITED_PARTNER = "user_has_visited_partner";
    public static final String USER_VISITED_BY_PARTNER = "user_visited_by_partner";
    public static final String USER_SYSTEMLANGUAGE = "user_systemlanguage";
    public static final String USER_WANTED_GENDER = "user_wanted_gender";
    public static final String USER_ATTRIBUTE_LABELS = "user_attribute_labels";
    public static final String USER_PROFILE_PICTURE_ID = "user_profile_picture_id";
    public static final String USER_PROFILE_SEGMENT_LABELS = "user_profile_segment_labels";
    public static final String USER_TOPNAME_PROFILE_DISPLAY = "user_topname_profile_display";
    public static final String ACCESS_FAILED_PERMISSIONS_CODES = "access_failed_permissions_codes";
    public static final String ACCESS_FAILED_PERMISSIONS_MESSAGES = "access_failed_permissions_messages";
    public static final String USER_SEND_SMILE_PERFORMED = "user_send_smile_performed";

    public static final String USER_HAS_FAVORITED_PARTNER = "user_has_favorited_partner";
    public static final String USER_ID = "user_id";
    public static final String USER_ID_CRYPTED = "user_id_crypted";

    public static final String USER_SIGN_OF_ZODIAC = "user_sign_of_zodiac";
    public static final String USER_SIGN_OF_ZODIAC_DISPLAY = "user_sign_of_zodiac_display";

    public static final String USER_GENDER = "user_gender";
    public static final String USER_PHOTO_REQUEST_RECEIVED = "user_photo_request_received";
    public static final String USER_PICTURE_COUNT = "user_picture_count";
    public static final String USER_ICEBREAKER_PERFORMED = "user_icebreaker_performed";
    public static final String USER_ICEBREAKER_RECEIVED = "user_icebreaker_received";

    /**
     * The same register-step keys that ProfileGson reads as int are read as Strings here.
     */
    public static final String USER_REGISTERSTEPS_CURRENT_STEP = "user_registersteps_current_step";
    public static final String USER_REGISTERSTEPS_COMPLETED = "user_registersteps_completed";
    public static final String USER_REGISTERSTEPS_MAINCLIENT_COMPLETED = "user_registersteps_mainclient_completed";

    /**
     * Gson's String adapter also accepts JSON numbers and booleans and stores their text, so these
     * fields do not fail when a key carries a non-string value.
     */
    @SerializedName("user_friend_of_partner")
    public String userFriendOfPartner;

    @SerializedName("user_age_display")
    public String userAgeDisplay;

    @SerializedName("user_name_profile_display")
    public String userNameProfileDisplay;

    @SerializedName("user_country")
    public String userCountry;

    @SerializedName("user_gender")
    public String userGender;

    /**
     * Read from the favourite spelling that the matching constant names.
     */
    @SerializedName("user_is_favourite_of_partner")
    public String userIsFavouriteOfPartner;

    @SerializedName("user_photo_release_partner")
    public String userPhotoReleasePartner;

    @SerializedName("user_photo_release_all")
    public String userPhotoReleaseAll;

    @SerializedName("user_profile_picture_url")
    public String userProfilePictureUrl;

    @SerializedName("user_membership")
    public String userMembership;

    @SerializedName("user_income_display")
    public String userIncomeDisplay;

    @SerializedName("user_location_name_display")
    public String userLocationNameDisplay;

    /**
     * ProfileGson maps this key to an AccessPermissionsGson object, but here it is a String.
     * Inside this object the key must therefore carry a string, number or boolean, because Gson
     * cannot read a JSON object into a String.
     */
    @SerializedName("access_permissions")
    public String accessPermissions;

    @SerializedName("user_contact_request_received")
    public String userContactRequestReceived;

    @SerializedName("user_contact_request_performed")
    public String userContactRequestPerformed;

    @SerializedName("user_wanted_gender")
    public String userWantedGender;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_id_crypted")
    public String userIdCrypted;

    /**
     * A String here, where ProfileGson holds a nested UserAttributeLabelsGson, so this model does
     * not nest itself.
     */
    @SerializedName("user_attribute_labels")
    public String userAttributeLabels;

    /**
     * A single String, whereas ProfileGson reads this key into a UserProfileSegmentLabelsGson with
     * one entry per section.
     */
    @SerializedName("user_profile_segment_labels")
    public String userProfileSegmentLabels;

    @SerializedName("user_topname_profile_display")
    public String userTopnameProfileDisplay;

    @SerializedName("access_failed_permissions_messages")
    public String accessFailedPermissionsMessages;

    @SerializedName("access_failed_permissions_codes")
    public String accessFailedPermissionsCodes;

    /**
     * Only the performed side of send smile has a field here; no user_send_smile_received key is
     * read.
     */
    @SerializedName("user_send_smile_performed")
    public String userSendSmilePerformed;

    @SerializedName("user_has_visited_partner")
    public String userHasVisitedPartner;

    @SerializedName("user_has_favorited_partner")
    public String userHasFavoritedPartner;

    @SerializedName("user_sign_of_zodiac")
    public String userSignOfZodiac;

    @SerializedName("user_sign_of_zodiac_display")
    public String userSignOfZodiacDisplay;

    @SerializedName("user_systemlanguage")
    public String userSystemlanguage;

    @SerializedName("user_profile_picture_id")
    public String userProfilePictureId;

    @SerializedName("user_profile_background_picture_url")
    public String userProfileBackgroundPictureUrl;

    @SerializedName("user_in_conversation_with_partner")
    public String userInConversationWithPartner;

    /**
     * String counterparts of ProfileGson's int register-step fields; no number conversion happens
     * here.
     */
    @SerializedName("user_registersteps_current_step")
    public String userRegisterstepsCurrentStep;

    @SerializedName("user_registersteps_mainclient_completed")
    public String userRegisterstepsMainclientCompleted;

    @SerializedName("user_registersteps_completed")
    public String userRegisterstepsCompleted;

    /**
     * Picture count kept as text, while ProfileGson reads the same key into the int
     * userPictureCount.
     */
    @SerializedName("user_picture_count")
    public String userPictureCount;

    @SerializedName("user_photo_request_received")
    public String userPhotoRequestReceived;

    @SerializedName("user_visited_by_partner")
    public String userVisitedByPartner;

    /**
     * Both icebreaker keys, performed and received, are present and read as Strings.
     */
    @SerializedName("user_icebreaker_performed")
    public String userIcebreakerPerformed;

    @SerializedName("user_icebreaker_received")
    public String userIcebreakerReceived;
}
