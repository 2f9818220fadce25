/*
 * Gson model of a full user profile, deserialized from JSON whose keys the public String constants
 * repeat, and Serializable so it can be passed whole. Besides plain fields it keeps three copies
 * of the current profile picture (its id, display URL and blurred background URL) next to the
 * isProfilePicture flags inside pictures. updateProfilePicture and removePicture change both
 * together, and removePicture calls updateProfilePicture to promote the new first picture. The
 * remaining methods derive values from fields: the numeric id, gender labels, whether a picture id
 * is set, and the parsed premium date. pictures must be non-null before either mutating method
 * runs.
 */
package com.elbeVia.gsonModels.userModule;

import android.text.TextUtils;

import com.elbeVia.gsonModels.baseModule.FactfileGson;
import com.elbeVia.retrofit.responsemodels.EmailStatus;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ProfileGson implements Serializable, ProfileMinGson {

    /**
     * One parser is shared by every instance; Locale.US keeps the parse independent of the
     * device's locale.
     */
    private static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Known values of some fields; only USER_GENDER_MAN is used in this class, by isUserMale.
     */
    public static final String APPROVAL_STATUS_APPROVED = "approved";
    public static final String APPROVAL_STATUS_PROCESSING = "processing";
    public static final String USER_DOMAIN_DE = "de";

    /**
     * JSON key names. Some serve as SerializedName values below and others are repeated there as
     * literals, so changing a constant affects only the annotations that reference it.
     */
    public static final String FACTFILE = "factfile";
    public static final String LEISURE = "leisure";
    public static final String ABOUT_ME = "aboutMe";
    public static final String PICTURES = "pictures";
    public static final String USER = "user";
    public static final String USER_ID = "user_id";
    public static final String USER_GENDER = "user_gender";
    public static final String USER_GENDER_MAN = "man";
    public static final String USER_AGE_DISPLAY = "user_age_display";
    public static final String USER_COUNTRY = "user_country";
    public static final String USER_COUNTRY_DISPLAY = "user_country_display";
    public static final String USER_NAME_PROFILE_DISPLAY = "user_name_profile_display";
    public static final String USER_ALIAS = "user_alias";
    public static final String USER_IS_FAVORITE_OF_PARTNER = "user_is_favorite_of_partner";
    public static final String USER_HAS_FAVORITED_PARTNER = "user_has_favorited_partner";
    public static final String USER_FRIEND_OF_PARTNER = "user_friend_of_partner";
    public static final String USER_PHOTO_RELEASE_PARTNER = "user_photo_release_partner";
    public static final String USER_PHOTO_RELEASE_ALL = "user_photo_release_all";
    public static final String USER_PROFILE_PICTURE_URL_DISPLAY = "user_profile_picture_url_display";
    public static final String USER_PROFILE_BACKGROUND_PICTURE_URL = "user_profile_background_picture_url";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_EMAIL_PENDIG = "user_email_pending";
    public static final String USER_WANTED_GENDER = "user_wanted_gender";
    public static final String USER_ATTRIBUTE_LABELS = "user_attribute_labels";
    public static final String USER_PROFILE_PICTURE_ID = "user_profile_picture_id";
    public static final String USER_PROFILE_SEGMENT_LABELS = "user_profile_segment_labels";
    public static final String USER_TOPNAME_PROFILE_DISPLAY = "user_topname_profile_display";
    public static final String USER_INCOME_DISPLAY = "user_income_display";
    public static final String USER_LOCATION_NAME_DISPLAY = "user_location_name_display";
    public static final String USER_CONTACT_REQUEST_PERFORMED = "user_contact_request_performed";
    public static final String USER_CONTACT_REQUEST_RECEIVED = "user_contact_request_received";
    public static final String USER_IN_CONVERSATION_WITH_PARTNER = "user_in_conversation_with_partner";
    public static final String USER_HAS_VISITED_PARTNER = "user_has_visited_partner";
    public static final String USER_VISITED_BY_PARTNER = "user_visited_by_partner";
    public static final String USER_SYSTEMLANGUAGE = "user_systemlanguage";
    public static final String USER_DOMAIN = "user_domain";
    public static final String USER_INCOME = "user_income";
    public static final String USER_MEMBERSHIP = "user_membership";
    public static final String USER_ICEBREAKER_PERFORMED = "user_icebreaker_performed";
    public static final String USER_ICEBREAKER_RECEIVED = "user_icebreaker_received";
    public static final String USER_SEND_SMILE_PERFORMED = "user_send_smile_performed";
    public static final String USER_SEND_SMILE_RECEIVED = "user_send_smile_received";
    public static final String ACCESS_FAILED_PERMISSIONS_MESSAGES = "access_failed_permissions_messages";
    public static final String ACCESS_FAILED_PERMISSIONS_CODES = "access_failed_permissions_codes";
    public static final String SHOW_EMAIL_NOT_CONFIRMED = "show_email_not_confirmed";
    public static final String SHOW_EMAIL_NOT_ACTIVE = "show_email_not_active";
    public static final String ACCESS_PERMISSIONS = "access_permissions";
    public static final String USER_REGISTERSTEPS_CURRENT_STEP = "user_registersteps_current_step";
    public static final String USER_REGISTERSTEPS_COMPLETED = "user_registersteps_completed";
    public static final String USER_REGISTERSTEPS_MAINCLIENT_COMPLETED = "user_registersteps_mainclient_completed";
    public static final String USER_PICTURE_COUNT = "user_picture_count";
    public static final String USER_PHOTO_REQUEST_RECEIVED = "user_photo_request_received";
    public static final String USER_SIGN_OF_ZODIAC = "user_sign_of_zodiac";
    public static final String USER_SIGN_OF_ZODIAC_DISPLAY = "user_sign_of_zodiac_display";
    public static final String USER_ID_CRYPTED = "user_id_crypted";

    public static final String USER_MATCHING_VALUE = "user_matching_value";
    public static final String USER_PERCENT_COMPLETED_PROFILE = "user_percent_completed_profile";

    @SerializedName("user_alias")
    public String userAlias;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_id_crypted")
    public String userIdCrypted;
    @SerializedName("factfile")
    public FactfileGson factfile;
    @SerializedName("user_gender")
    public String userGender;
    @SerializedName("user_age_display")
    public String userAgeDisplay;
    @SerializedName(USER_NAME_PROFILE_DISPLAY)
    public String userNameProfileDisplay;
    @SerializedName("user_topname_profile_display")
    public String userTopnameProfileDisplay;
    @SerializedName("user_country")
    public String userCountry;
    @SerializedName("user_location_name_display")
    public String userLocationNameDisplay;
    @SerializedName("user_country_display")
    public String userCountryDisplay;
    @SerializedName("user_income")
    public String userIncome;
    @SerializedName("user_income_display")
    public String userIncomeDisplay;
    /**
     * Primitive boolean flags stay false when their key is absent from the JSON.
     */
    @SerializedName(USER_IS_FAVORITE_OF_PARTNER)
    public boolean userIsFavouriteOfPartner;
    @SerializedName(USER_HAS_FAVORITED_PARTNER)
    public boolean userHasFavoritedPartner;
    @SerializedName(USER_FRIEND_OF_PARTNER)
    public boolean userFriendOfPartner;
    @SerializedName(USER_PHOTO_RELEASE_PARTNER)
    public boolean userPhotoReleasePartner;
    @SerializedName(USER_PHOTO_RELEASE_ALL)
    public String userPhotoReleaseAll;
    /**
     * Display URL of the current profile picture. updateProfilePicture sets it, and removePicture
     * clears it and may search it for the picture's crypted id.
     */
    @SerializedName(USER_PROFILE_PICTURE_URL_DISPLAY)
    public String userProfilePictureUrlDisplay;
    /**
     * Blurred large image of the current profile picture, set and cleared together with the
     * display URL.
     */
    @SerializedName(USER_PROFILE_BACKGROUND_PICTURE_URL)
    public String userProfileBackgroundPictureUrl;
    @SerializedName(USER_IN_CONVERSATION_WITH_PARTNER)
    public boolean userInConversationWithPartner;
    @SerializedName(USER_CONTACT_REQUEST_PERFORMED)
    public boolean userContactRequestPerformed;
    @SerializedName(USER_CONTACT_REQUEST_RECEIVED)
    public boolean userContactRequestReceived;
    @SerializedName(USER_HAS_VISITED_PARTNER)
    public boolean userHasVisitedPartner;
    @SerializedName(USER_VISITED_BY_PARTNER)
    public boolean userVisitedByPartner;
    @SerializedName(USER_ICEBREAKER_PERFORMED)
    public boolean userIcebreakerPerformed;
    @SerializedName(USER_ICEBREAKER_RECEIVED)
    public boolean userIcebreakerReceived;

    @SerializedName(USER_WANTED_GENDER)
    public String userWantedGender;

    @SerializedName(USER_SYSTEMLANGUAGE)
    public String userSystemlanguage;

    @SerializedName(USER_EMAIL)
    public String userEmail;

    @SerializedName(USER_EMAIL_PENDIG)
    public String userEmailPending;

    @SerializedName(USER_DOMAIN)
    public String userDomain;

    @SerializedName(ABOUT_ME)
    public AboutMeGson aboutMe;
    @SerializedName(LEISURE)
    public LeisureGson leisure;
    /**
     * Ordered list whose element 0 is the profile picture after updateProfilePicture; neither
     * updateProfilePicture nor removePicture checks it for null.
     */
    @SerializedName(PICTURES)
    public List<PictureGson> pictures;
    @SerializedName("user_membership")
    public String userMembership;
    @SerializedName("user_send_smile_performed")
    public boolean userSendSmilePerformed;
    @SerializedName("user_send_smile_received")
    public boolean userSendSmileReceived;
    @SerializedName("user_photo_request_received")
    public boolean userPhotoRequestReceived;
    @SerializedName("access_failed_permissions_messages")
    public AccesPermissionsMessagesGson accessFailedPermissionsMessages;
    @SerializedName("access_failed_permissions_codes")
    public AccessPermissionsGson accessFailedPermissionsCodes;
    @SerializedName("access_permissions")
    public AccessPermissionsGson accessPermissions;
    /**
     * Private, unlike the other fields; read and written through isConductCodeShowConfirm and
     * setConductCodeShowConfirm.
     */
    @SerializedName("show_message_conduct_code_confirm_box")
    private boolean conductCodeShowConfirm;

    @SerializedName("user_attribute_labels")
    public UserAttributeLabelsGson userAttributeLabels;

    @SerializedName("user_profile_segment_labels")
    public UserProfileSegmentLabelsGson userProfileSegmentLabels;

    /**
     * int fields hold 0 when their key is missing.
     */
    @SerializedName(USER_REGISTERSTEPS_CURRENT_STEP)
    public int userRegisterstepsCurrentStep;

    @SerializedName("user_sign_of_zodiac")
    public String userSignOfZodiac;

    @SerializedName("user_sign_of_zodiac_display")
    public String userSignOfZodiacDisplay;

    @SerializedName(USER_REGISTERSTEPS_COMPLETED)
    public int userRegisterstepsCompleted;

    @SerializedName("user_registersteps_mainclient_completed")
    public int userRegisterstepsMainclientCompleted;

    @SerializedName("show_email_not_confirmed")
    public String emailNotConfirmed;

    @SerializedName("show_email_not_active")
    public String emailNotActive;

    @SerializedName("user_email_status")
    public EmailStatus userEmailStatus;

    @SerializedName("show_service_pass")
    public String securityCode;

    /**
     * Text that getPremiumExpireDate parses in year-month-day form.
     */
    @SerializedName("show_premium_date")
    public String premiumExpiredDate;

    @SerializedName("user_payment_allowed")
    public boolean paymentAllowed;

    @SerializedName("user_matching_value")
    public int userMatchingValue;

    @SerializedName("user_picture_count")
    public int userPictureCount;

    /**
     * Boxed Integer, so a missing key leaves null rather than 0, letting callers tell an absent
     * value from zero percent.
     */
    @SerializedName("user_percent_completed_profile")
    public Integer userProfileCompletePercentage;

    /**
     * Numeric text; hasProfilePicture treats null and "0" as no picture.
     */
    @SerializedName("user_profile_picture_id")
    public String userProfilePictureId;

    public String getEmailNotConfirmed() {
        return emailNotConfirmed;
    }

    public void setEmailNotConfirmed(String emailNotConfirmed) {
        this.emailNotConfirmed = emailNotConfirmed;
    }

    public String getEmailNotActive() {
        return emailNotActive;
    }

    public void setEmailNotActive(String emailNotActive) {
        this.emailNotActive = emailNotActive;
    }

    /**
     * Makes the list entry whose pictureId matches picture the profile picture and returns the
     * entry that was flagged before, or null if none was. Example: for pictures [A flagged, B, C]
     * and a call with a copy of B, it clears A, flags the list's own B, reorders the list to [B,
     * A, C], copies B's id and URLs into the three profile fields and returns A.
     */
    public PictureGson updateProfilePicture(PictureGson picture) {
        PictureGson oldProfilePicture = null;
        // Every flagged item is cleared, so if several were flagged only the last of them is
        // returned.
        for (PictureGson item : pictures) {
            if (item.isProfilePicture) {
                item.isProfilePicture = false;
                oldProfilePicture = item;
            }
            // Items with an empty pictureId never match. Swapping picture for the list's own
            // element makes the later remove and add move that element instead of inserting a
            // second copy. With no match, the argument object is inserted as given and its flag is
            // left untouched.
            if (!TextUtils.isEmpty(item.pictureId) && item.pictureId.equals(picture.pictureId)) {
                item.isProfilePicture = true;
                picture = item;
            }
        }
        // remove takes out the first element equal to picture, if there is one, and add puts it
        // back at index 0.
        pictures.remove(picture);
        pictures.add(0, picture);
        userProfilePictureId = picture.pictureId;
        userProfilePictureUrlDisplay = picture.pictureUrlProfileSliderDisplay;
        userProfileBackgroundPictureUrl = picture.pictureAmazonS3UrlBigBlurred;
        return oldProfilePicture;
    }

    /**
     * Deletes the first picture whose pictureId equals the argument, which must be non-null.
     * Example: removing A from [A profile, B] clears the three profile fields, leaves [B], and
     * then promotes B through updateProfilePicture.
     */
    public void removePicture(String pictureId) {

        Iterator<PictureGson> iterator = pictures.iterator();

        while (iterator.hasNext()) {
            PictureGson picture = iterator.next();

            if (pictureId.equals(picture.pictureId)) {

                // The picture counts as the current profile picture if its id matches
                // userProfilePictureId or if its crypted id occurs in the display URL, which
                // covers profiles where only the URL is set.
                boolean isProfileById = !TextUtils.isEmpty(userProfilePictureId) && userProfilePictureId.equals(picture.pictureId);
                boolean isProfileByUrl = userProfilePictureUrlDisplay != null && userProfilePictureUrlDisplay.contains(picture.pictureIdCrypted);

                if (isProfileById || isProfileByUrl) {
                    userProfilePictureId = null;
                    userProfilePictureUrlDisplay = null;
                    userProfileBackgroundPictureUrl = null;
                }

                // Removing through the iterator avoids a ConcurrentModificationException. break
                // stops after the first match, so duplicates with the same id stay in the list.
                iterator.remove();
                break;
            }
        }

        // This also runs when no profile picture id was set beforehand, so removing any picture
        // then promotes the first remaining one. An emptied list leaves the fields cleared.
        if (TextUtils.isEmpty(userProfilePictureId) && !pictures.isEmpty()) {
            updateProfilePicture(pictures.get(0));
        }
    }

    @Override
    public long getId() {
        // Long.valueOf throws NumberFormatException when userId is null or not a decimal number.
        return Long.valueOf(userId);
    }

    /**
     * Goes by the isProfilePicture flags, not userProfilePictureId. It returns the first flagged
     * entry, or null if pictures is null or no entry is flagged.
     */
    public PictureGson getProfilePicture() {
        if (pictures != null) {
            for (PictureGson picture : pictures) {
                if (picture.isProfilePicture) {
                    return picture;
                }
            }
        }
        return null;
    }

    /**
     * True only for a non-null id that parses as a nonzero int. "0" gives false, and non-numeric
     * text or a value beyond int range also gives false after the exception trace is printed.
     */
    public boolean hasProfilePicture() {
        try {
            return userProfilePictureId != null && Integer.parseInt(userProfilePictureId) != 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
        return false;
    }

    /**
     * Maps exactly "man" to "male" and "woman" to "female", case-sensitively. Any other value or
     * null yields an empty string, whereas isUserMale ignores case.
     */
    public String getUserGenderForTracking() {
        if (userGender != null) {

            if ("man".equals(userGender)) {
                return "male";
            } else if ("woman".equals(userGender)) {
                return "female";
            }
        }
        return "";
    }

    public boolean isUserMale() {
        return USER_GENDER_MAN.equalsIgnoreCase(userGender);
    }

    @Override
    public boolean getUserFriendOfPartner() {
        return userFriendOfPartner;
    }

    @Override
    public String getUserIdCrypted() {
        return userIdCrypted;
    }

    @Override
    public String getUserNameProfileDisplay() {
        return userNameProfileDisplay;
    }

    @Override
    public boolean getUserIsFavoriteOfPartner() {
        return userIsFavouriteOfPartner;
    }

    /**
     * parse(String) reads only the leading year-month-day text and ignores anything after it. It
     * throws ParseException when no date can be read at the start.
     */
    public Date getPremiumExpireDate() throws Exception {
        return inputFormat.parse(premiumExpiredDate);
    }

    public boolean isConductCodeShowConfirm() {
        return conductCodeShowConfirm;
    }

    public void setConductCodeShowConfirm(boolean conductCodeShowConfirm) {
        this.conductCodeShowConfirm = conductCodeShowConfirm;
    }
}
