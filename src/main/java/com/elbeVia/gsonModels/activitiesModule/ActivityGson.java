/*
 * Describes one activity-feed entry as Gson reads it from JSON. Each public field is bound to a
 * JSON key through @SerializedName, using the string constant declared beside it, so the key text
 * is written only once. Nested objects hold the profile facts (factfile), the activity itself
 * (useractivity) and three permission blocks. The class also implements ProfileMinGson by
 * returning some of those parsed fields and converting the textual user id to a number on demand.
 * Keys missing from the JSON leave object fields null, boolean fields false and int fields 0.
 */
package com.elbeVia.gsonModels.activitiesModule;

import com.elbeVia.gsonModels.baseModule.FactfileGson;
import com.elbeVia.gsonModels.userModule.AccessPermissionsGson;
import com.elbeVia.gsonModels.userModule.ProfileMinGson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityGson implements Serializable, ProfileMinGson {

    public static final String USER_FIRSTNAME = "user_firstname";
    public static final String USER_LASTNAME = "user_lastname";
    public static final String USER_PROFILE_PICTURE_URL = "user_profile_picture_url";

    /**
     * All three permission keys parse into the same AccessPermissionsGson type, so each of their
     * JSON objects is read with the same field layout.
     */
    public static final String ACCESS_PERMISSIONS = "access_permissions";
    public static final String ACCESS_FAILED_PERMISSIONS_CODES = "access_failed_permissions_codes";
    public static final String ACCESS_FAILED_PERMISSIONS_MESSAGES = "access_failed_permissions_messages";

    @SerializedName(ACCESS_PERMISSIONS)
    public AccessPermissionsGson accessPermissions;

    @SerializedName(ACCESS_FAILED_PERMISSIONS_CODES)
    public AccessPermissionsGson accessFailedPermissionsCodes;

    @SerializedName(ACCESS_FAILED_PERMISSIONS_MESSAGES)
    public AccessPermissionsGson accessFailedPermissionsMessages;

    public static final String FACTFILE = "factfile";
    public static final String USERACTIVITY = "useractivity";

    public static final String USER_ID = "user_id";
    public static final String USER_ID_CRYPTED = "user_id_crypted";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_USERNAME = "user_username";
    public static final String USER_USERNAME_DISPLAY = "user_username_display";
    public static final String USER_DISPLAY_NAME = "user_display_name";
    public static final String USER_DISPLAY_NAME_SHORT = "user_display_name_short";
    public static final String USER_NAME_PROFILE_LIST_DISPLAY = "user_name_profile_list_display";
    /**
     * Despite the constant's name, the JSON key read here is user_name_chat_display, without the
     * word profile.
     */
    public static final String USER_NAME_PROFILE_CHAT_DISPLAY = "user_name_chat_display";
    public static final String USER_SIGN_OF_ZODIAC = "user_sign_of_zodiac";
    public static final String USER_SIGN_OF_ZODIAC_DISPLAY = "user_sign_of_zodiac_display";
    public static final String USER_MEMBERSHIP = "user_membership";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_WANTED_GENDER = "user_wanted_gender";
    public static final String USER_BIRTHDATE = "user_birthdate";
    public static final String USER_AGE_DISPLAY = "user_age_display";
    public static final String USER_COUNTRY = "user_country";
    public static final String USER_LOCATION_NAME_DISPLAY = "user_location_name_display";
    public static final String USER_INCOME_DISPLAY = "user_income_display";
    public static final String USER_SESSION_ID = "user_session_id";
    public static final String USER_SYSTEMLANGUAGE = "user_systemlanguage";
    public static final String USER_PICTURE_COUNT = "user_picture_count";
    public static final String USER_CAN_USE_SEARCHD = "user_can_use_searchd";
    public static final String USER_PROFILE_PICTURE_URL_DISPLAY = "user_profile_picture_url_display";
    public static final String USER_MATCHING_VALUE = "user_matching_value";
    public static final String USER_PROFILE_PICTURE_ID = "user_profile_picture_id";
    public static final String USER_PHOTO_RELEASE_ALL = "user_photo_release_all";
    public static final String USER_HAS_VISITED_PARTNER = "user_has_visited_partner";
    public static final String USER_HAS_FAVORITED_PARTNER = "user_has_favorited_partner";
    public static final String USER_FRIEND_OF_PARTNER = "user_friend_of_partner";
    public static final String USER_IS_FAVORITE_OF_PARTNER = "user_is_favorite_of_partner";
    public static final String USER_CONTACT_REQUEST_RECEIVED = "user_contact_request_received";
    public static final String USER_VISITED_BY_PARTNER = "user_visited_by_partner";
    public static final String USER_IN_CONVERSATION_WITH_PARTNER = "user_in_conversation_with_partner";
    public static final String USER_PHOTO_RELEASE_PARTNER = "user_photo_release_partner";
    public static final String USER_PHOTO_REQUEST_RECEIVED = "user_photo_request_received";
    public static final String USER_ICEBREAKER_RECEIVED = "user_icebreaker_received";
    public static final String USER_SEND_SMILE_RECEIVED = "user_send_smile_received";

    /**
     * The factfile and useractivity JSON objects are parsed into their own types, and both of
     * those types also implement Serializable.
     */
    @SerializedName(FACTFILE)
    public FactfileGson factfile;

    @SerializedName(USERACTIVITY)
    public UserActivityGson useractivity;


    /**
     * The id is kept as the text that was received, and getId parses it into a number each time it
     * is called.
     */
    @SerializedName(USER_ID)
    public String userId;

    @SerializedName(USER_ID_CRYPTED)
    public String userIdCrypted;

    @SerializedName(USER_EMAIL)
    public String userEmail;

    @SerializedName(USER_FIRSTNAME)
    public String userFirstname;

    @SerializedName(USER_LASTNAME)
    public String userLastname;

    @SerializedName(USER_USERNAME)
    public String userUsername;

    @SerializedName(USER_USERNAME_DISPLAY)
    public String userUsernameDisplay;

    @SerializedName(USER_DISPLAY_NAME)
    public String userDisplayName;

    @SerializedName(USER_DISPLAY_NAME_SHORT)
    public String userDisplayNameShort;

    @SerializedName(USER_NAME_PROFILE_LIST_DISPLAY)
    public String userNameProfileListDisplay;

    @SerializedName(USER_NAME_PROFILE_CHAT_DISPLAY)
    public String userNameProfileChatDisplay;

    @SerializedName(USER_SIGN_OF_ZODIAC)
    public String userSignOfZodiac;

    @SerializedName(USER_SIGN_OF_ZODIAC_DISPLAY)
    public String userSignOfZodiacDisplay;

    @SerializedName(USER_MEMBERSHIP)
    public String userMembership;

    @SerializedName(USER_GENDER)
    public String userGender;

    @SerializedName(USER_WANTED_GENDER)
    public String userWantedGender;

    @SerializedName(USER_BIRTHDATE)
    public String userBirthdate;

    @SerializedName(USER_AGE_DISPLAY)
    public String userAgeDisplay;

    @SerializedName(USER_COUNTRY)
    public String userCountry;

    @SerializedName(USER_LOCATION_NAME_DISPLAY)
    public String userLocationNameDisplay;

    @SerializedName(USER_INCOME_DISPLAY)
    public String userIncomeDisplay;

    @SerializedName(USER_SESSION_ID)
    public String userSessionId;


    /**
     * Parses userId with Long.valueOf and unboxes the result. For example, "12345" gives 12345,
     * but a null or non-numeric userId throws NumberFormatException here rather than during JSON
     * parsing.
     */
    @Override
    public long getId() {
        return Long.valueOf(userId);
    }

    @Override
    public String getUserIdCrypted() {
        return userIdCrypted;
    }

    /**
     * Returns the parsed user_friend_of_partner flag, which is false whenever that key was
     * missing.
     */
    @Override
    public boolean getUserFriendOfPartner() {
        return userFriendOfPartner;
    }

    @Override
    public boolean getUserIsFavoriteOfPartner() {
        return userIsFavoriteOfPartner;
    }

    /**
     * Answers the profile display name with the list variant, userNameProfileListDisplay, not the
     * chat variant.
     */
    @Override
    public String getUserNameProfileDisplay() {
        return userNameProfileListDisplay;
    }

    @SerializedName(USER_SYSTEMLANGUAGE)
    public String userSystemlanguage;

    /**
     * Gson reads these numeric keys as int, so a missing key yields 0 and a non-numeric value
     * makes parsing fail.
     */
    @SerializedName(USER_PICTURE_COUNT)
    public int userPictureCount;

    /**
     * Kept as a String rather than a boolean, so its raw text is passed through unchanged.
     */
    @SerializedName(USER_CAN_USE_SEARCHD)
    public String userCanUseSearchd;


    @SerializedName(USER_PROFILE_PICTURE_URL_DISPLAY)
    public String userProfilePictureUrlDisplay;


    @SerializedName(USER_MATCHING_VALUE)
    public int userMatchingValue;

    @SerializedName(USER_PROFILE_PICTURE_ID)
    public String userProfilePictureId;


    @SerializedName(USER_PROFILE_PICTURE_URL)
    public String userProfilePictureUrl;


    /**
     * Unlike the partner-specific release flag below, this release value is read as a String.
     */
    @SerializedName(USER_PHOTO_RELEASE_ALL)
    public String userPhotoReleaseAll;


    /**
     * These relationship flags between this user and the partner are parsed as booleans. Each one
     * is false when its key is missing, and callers cannot tell that apart from an explicit false.
     */
    @SerializedName(USER_HAS_VISITED_PARTNER)
    public boolean userHasVisitedPartner;


    @SerializedName(USER_HAS_FAVORITED_PARTNER)
    public boolean userHasFavoritedPartner;


    @SerializedName(USER_FRIEND_OF_PARTNER)
    public boolean userFriendOfPartner;


    @SerializedName(USER_IS_FAVORITE_OF_PARTNER)
    public boolean userIsFavoriteOfPartner;


    @SerializedName(USER_CONTACT_REQUEST_RECEIVED)
    public boolean userContactRequestReceived;


    @SerializedName(USER_VISITED_BY_PARTNER)
    public boolean userVisitedByPartner;


    @SerializedName(USER_IN_CONVERSATION_WITH_PARTNER)
    public boolean userInConversationWithPartner;


    @SerializedName(USER_PHOTO_RELEASE_PARTNER)
    public boolean userPhotoReleasePartner;


    @SerializedName(USER_PHOTO_REQUEST_RECEIVED)
    public boolean userPhotoRequestReceived;


    @SerializedName(USER_ICEBREAKER_RECEIVED)
    public boolean userIcebreakerReceived;

    @SerializedName(USER_SEND_SMILE_RECEIVED)
    public boolean userSendSmileReceived;

}
