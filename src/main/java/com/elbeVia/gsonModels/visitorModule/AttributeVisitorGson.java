/*
 * Maps one user's profile attributes from JSON for the visitor records, where VisitorGson holds
 * two of these, one for the visiting user and one for the visited user. Each public constant is
 * the exact JSON key that Gson binds to the field annotated with it, and Gson matches keys
 * case-sensitively. A key absent from the JSON leaves its field null. Implementing Serializable
 * lets an instance be put into a Bundle or Intent extra.
 */
package com.elbeVia.gsonModels.visitorModule;

import com.elbeVia.gsonModels.baseModule.FactfileGson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttributeVisitorGson implements Serializable {

    public static final String FACTFILE = "factfile";
    public static final String USER_AGE_DISPLAY = "user_age_display";
    public static final String USER_DISPLAY_NAME_SHORT = "user_display_name_short";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_ID = "user_id";
    public static final String USER_ID_CRYPTED = "user_id_crypted";
    public static final String USER_LOCATION_NAME_DISPLAY = "user_location_name_display";
    /**
     * The key reads user_name_chat_display, without the word profile that the constant and field
     * names carry.
     */
    public static final String USER_NAME_PROFILE_CHAT_DISPLAY = "user_name_chat_display";
    public static final String USER_PROFILE_PICTURE_URL_DISPLAY = "user_profile_picture_url_display";
    @SerializedName(FACTFILE)
    public FactfileGson factfile;
    @SerializedName(USER_AGE_DISPLAY)
    public String userAgeDisplay;
    @SerializedName(USER_DISPLAY_NAME_SHORT)
    public String userDisplayNameShort;
    @SerializedName(USER_GENDER)
    public String userGender;
    @SerializedName(USER_ID)
    public String userId;
    @SerializedName(USER_ID_CRYPTED)
    public String userIdCrypted;
    @SerializedName(USER_LOCATION_NAME_DISPLAY)
    public String userLocationNameDisplay;
    @SerializedName(USER_NAME_PROFILE_CHAT_DISPLAY)
    public String userNameProfileChatDisplay;
    @SerializedName(USER_PROFILE_PICTURE_URL_DISPLAY)
    public String userProfilePictureUrlDisplay;
}
