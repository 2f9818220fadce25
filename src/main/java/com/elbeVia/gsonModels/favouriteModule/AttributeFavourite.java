/*
 * Gson model of one user's profile summary inside a favourite entry: text fields ready for
 * display, plus a nested FactfileGson. It is Serializable, so Java serialization can write it
 * together with the FavouriteGson that holds it.
 */
package com.elbeVia.gsonModels.favouriteModule;

import com.elbeVia.gsonModels.baseModule.FactfileGson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Information about an user in favourite item
 *         <p/>
 *         e.g. "user_age_display":"20"
 */
@SuppressWarnings("all")
public class AttributeFavourite implements Serializable {

    public static final String USER_ID = "user_id";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_AGE_DISPLAY = "user_age_display";
    public static final String USER_LOCATION_NAME_DISPLAY = "user_location_name_display";
    public static final String USER_NAME_PROFILE_LIST_DISPLAY = "user_name_profile_list_display";
    public static final String USER_DISPLAY_NAME_SHORT = "user_display_name_short";
    /**
     * The constant's name includes PROFILE, but its key is user_name_chat_display, and Gson
     * matches only the key string.
     */
    public static final String USER_NAME_PROFILE_CHAT_DISPLAY = "user_name_chat_display";
    public static final String USER_ID_CRYPTED = "user_id_crypted";
    public static final String FACTFILE = "factfile";
    public static final String USER_PROFILE_PICTURE_URL_DISPLAY = "user_profile_picture_url_display";




    @SerializedName(USER_ID)
    public String userId;
    /**
     * user_gender : 1/2 -
     */
    @SerializedName(USER_GENDER)
    public String userGender;
    /**
     * user_age_display : 20
     */
    @SerializedName(USER_AGE_DISPLAY)
    public String userAgeDisplay;
    @SerializedName(USER_LOCATION_NAME_DISPLAY)
    public String userLocationNameDisplay;
    @SerializedName(USER_NAME_PROFILE_LIST_DISPLAY)
    public String userNameProfileListDisplay;
    @SerializedName(USER_DISPLAY_NAME_SHORT)
    public String userDisplayNameShort;
    /**
     * user_name_chat_display : chat_display_key – insert period
     */
    @SerializedName(USER_NAME_PROFILE_CHAT_DISPLAY)
    public String userNameProfileChatDisplay;
    @SerializedName(USER_ID_CRYPTED)
    public String userIdCrypted;



    /**
     * Java serialization of this object includes factfile, so FactfileGson must be Serializable or
     * writing throws NotSerializableException.
     */
    @SerializedName(FACTFILE)
    public FactfileGson factfile;



    /**
     * The URL is held as plain text. Gson does no checking here, so any string, or null, may
     * arrive.
     */
    @SerializedName(USER_PROFILE_PICTURE_URL_DISPLAY)
    public String userProfilePictureUrlDisplay;
}
