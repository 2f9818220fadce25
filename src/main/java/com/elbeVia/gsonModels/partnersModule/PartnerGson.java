/*
 * Holds one partner entry as Gson reads it from a recommendations list: plain and crypted user
 * ids, ready display strings for name, age, location, height, family and picture URL, two boolean
 * flags and an int matching value. Each field is bound to its key through a public constant, so
 * code outside the annotations can use the same key strings. Because it is Serializable, a partner
 * can be handed on whole.
 */
package com.elbeVia.gsonModels.partnersModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartnerGson implements Serializable {

    public static final String RECOMMENDATION_NAME_DISPLAY = "recommendation_name_display";

    public static final String RECOMMENDATION_IS_NEW = "recommendation_is_new";

    public static final String RECOMMENDATION_RECOMMENDED_HAS_FAVORITED_USER = "recommendation_recommended_has_favorited_user";

    public static final String USER_ID = "user_id";

    public static final String USER_ID_CRYPTED = "user_id_crypted";

    public static final String USER_NAME_PROFILE_LIST_DISPLAY = "user_name_profile_list_display";

    /**
     * The key string has no profile part, unlike the constant's name; Gson matches only the key
     * user_name_chat_display.
     */
    public static final String USER_NAME_PROFILE_CHAT_DISPLAY = "user_name_chat_display";

    public static final String USER_AGE_DISPLAY = "user_age_display";

    public static final String RECOMMENDATION_LOCATION_DISPLAY = "recommendation_location_display";

    public static final String FACTFILE_HEIGHT_DISPLAY = "factfile_height_display";

    public static final String FACTFILE_FAMILY_DISPLAY = "factfile_family_display";

    public static final String USER_PROFILE_PICTURE_URL_DISPLAY = "user_profile_picture_url_display";

    public static final String RECOMMENDATION_MATCHING_VALUE = "recommendation_matching_value";

    @SerializedName(USER_ID)
    public String userId;

    @SerializedName(USER_ID_CRYPTED)
    public String userIdCrypted;

    @SerializedName(USER_NAME_PROFILE_LIST_DISPLAY)
    public String userNameProfileListDisplay;

    @SerializedName(USER_NAME_PROFILE_CHAT_DISPLAY)
    public String userNameProfileChatDisplay;

    @SerializedName(USER_AGE_DISPLAY)
    public String userAgeDisplay;

    @SerializedName(RECOMMENDATION_LOCATION_DISPLAY)
    public String recommendationLocationDisplay;

    @SerializedName(FACTFILE_HEIGHT_DISPLAY)
    public String factfileHeightDisplay;

    @SerializedName(FACTFILE_FAMILY_DISPLAY)
    public String factfileFamilyDisplay;

    @SerializedName(USER_PROFILE_PICTURE_URL_DISPLAY)
    public String userProfilePictureUrlDisplay;

    /**
     * Gson leaves this and the other primitive fields at false or 0 when their keys are missing.
     */
    @SerializedName(RECOMMENDATION_IS_NEW)
    public boolean recommendationIsNew;

    @SerializedName(RECOMMENDATION_RECOMMENDED_HAS_FAVORITED_USER)
    public boolean recommendationRecommendedHasFavoritedUser;

    @SerializedName(RECOMMENDATION_NAME_DISPLAY)
    public String recommendationNameDisplay;

    @SerializedName(RECOMMENDATION_MATCHING_VALUE)
    public int recommendationMatchingValue;

    /**
     * Prints only userIdCrypted, labelled id, and the picture URL; a partner with both fields null
     * prints PartnerGson{id='null', picture='null'}.
     */
    @Override
    public String toString() {
        return "PartnerGson{" +
                "id='" + userIdCrypted + '\'' +
                ", picture='" + userProfilePictureUrlDisplay + '\'' +
                '}';
    }
}
