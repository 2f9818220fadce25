/*
 * Holds permission flags read by Gson. Each of eight actions, from send_message to release_photos,
 * has a boolean under its PERMISSION_ key, a String under that key plus "_reason" and a boolean
 * under that key plus "_need_premium"; send_message thus yields send_message, send_message_reason
 * and send_message_need_premium. The suffixed keys are compile-time constant expressions, which
 * @SerializedName requires. fullRegistered stands apart, and none of the REASON_ strings is bound
 * to a field.
 */
package com.elbeVia.gsonModels.userModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessPermissionsGson implements Serializable {
	// reasons
	public static final String REASON_MESSAGE_LIMIT_EXCEEDED = "message_limit_exceeded";
	public static final String REASON_PERSONAL_INFO          = "message_contains_personal_info";
	public static final String REASON_SEND_MESSAGE_NOT_ALLOWED = "send_message_not_allowed";
	public static final String REASON_FLOOD          = "message_flood_detected";
	public static final String REASON_NO_PARTNER_PROFILE          = "no_partner_profile_permission";
	
	/**
	 * These REASON_ values, like those above, are not JSON keys here; comparing one with a
	 * *_reason field is a plain String match, so case and spelling must agree exactly.
	 */
	public static final String REASON_SEND_SMILE_NOT_ALLOWED             = "send_smile_not_allowed";
	public static final String REASON_SEND_SMILE_ALREADY_SENT            = "send_smile_already_sent";
	public static final String REASON_SEND_SMILE_LIMIT_REACHED           = "send_smile_limit_reached";
	public static final String REASON_SEND_MESSAGE_LIMIT_REACHED         = "send_message_limit_reached";
	public static final String REASON_SEND_ICEBREAKER_NOT_ALLOWED        = "send_icebreaker_not_allowed";
	public static final String REASON_SEND_ICEBREAKER_ALREADY_SENT       = "send_icebreaker_already_sent";
	public static final String REASON_SEND_ICEBREAKER_LIMIT_REACHED      = "send_icebreaker_limit_reached";
	public static final String REASON_SEND_INVITATION_NOT_ALLOWED        = "send_invitation_not_allowed";
	public static final String REASON_SEND_INVITATION_ALREADY_SENT       = "send_invitation_already_sent";
	public static final String REASON_SEND_INVITATION_LIMIT_REACHED      = "send_invitation_limit_reached";
	public static final String REASON_SEND_PHOTO_REQUEST_NOT_ALLOWED     = "send_photo_request_not_allowed";
	public static final String REASON_SEND_PHOTO_REQUEST_NOT_ALLOWED_PARTNER_HAS_ALREADY_A_PHOTO_REQUEST     = "send_photo_request_not_allowed_partner_has_already_a_photo_request";
	public static final String REASON_SEND_PHOTO_REQUEST_NOT_ALLOWED_PARTNER_HAS_ALREADY_A_PHOTO = "send_photo_request_not_allowed_partner_has_already_a_photo";
	public static final String REASON_SEND_MESSAGE_WAITING_FOR_FRIEND_TO_ANSWER = "send_message_waiting_for_friend_to_answer";
	/**
	 * Listed among the reason strings but used as the JSON key of fullRegistered at the end of the
	 * class.
	 */
	public static final String FULL_REGISTERED                           = "full_registered";
	
	// list of permissions:
	public static final String PERMISSION_SEND_MESSAGE="send_message";
	/**
	 * Each PERMISSION_ value is the base of three keys, so renaming one renames its flag, reason
	 * and need-premium keys together.
	 */
	public static final String PERMISSION_SEND_ICEBREAKER="send_icebreaker";
	public static final String PERMISSION_SEND_SMILE="send_smile";
	public static final String PERMISSION_READ_MESSAGE="read_message";
	public static final String PERMISSION_MARK_FAVOURITE = "mark_favourite";
	public static final String PERMISSION_REMOVE_CONTACT = "remove_contact";
	public static final String PERMISSION_REQUEST_PHOTOS = "request_photos";
	public static final String PERMISSION_RELEASE_PHOTOS = "release_photos";
	
	/**
	 * Private suffixes appended to a PERMISSION_ value inside the annotations; changing one
	 * renames the matching key of all eight actions.
	 */
	private static final String _NEED_PREMIUM="_need_premium";
	
	private static final String _REASON="_reason";

	/**
	 * A missing key leaves false, so an action the JSON omits reads as not allowed.
	 */
	@SerializedName(PERMISSION_SEND_MESSAGE)
	public boolean sendMessage;
	
	/**
	 * Key send_message_reason; null when the JSON omits it.
	 */
	@SerializedName(PERMISSION_SEND_MESSAGE + _REASON)
	public String sendMessageReason;	
	
	/**
	 * Key send_message_need_premium; false both when the JSON sends false and when it omits the
	 * key.
	 */
	@SerializedName(PERMISSION_SEND_MESSAGE + _NEED_PREMIUM)
	public boolean sendMessageNeedPremium;

	@SerializedName(PERMISSION_SEND_ICEBREAKER)
	public boolean sendIcebreaker;
	
	@SerializedName(PERMISSION_SEND_ICEBREAKER + _REASON)
	public String sendIcebreakerReason;
	
	@SerializedName(PERMISSION_SEND_ICEBREAKER + _NEED_PREMIUM)
	public boolean sendIcebreakerNeedPremium;

	@SerializedName(PERMISSION_SEND_SMILE)
	public boolean sendSmile;
	
	@SerializedName(PERMISSION_SEND_SMILE + _REASON)
	public String sendSmileReason;
	
	@SerializedName(PERMISSION_SEND_SMILE + _NEED_PREMIUM)
	public boolean sendSmileNeedPremium;

	@SerializedName(PERMISSION_READ_MESSAGE)
	public boolean readMessage;
	
	@SerializedName(PERMISSION_READ_MESSAGE + _REASON)
	public String readMessageReason;
	
	@SerializedName( PERMISSION_READ_MESSAGE+ _NEED_PREMIUM)
	public boolean readMessageNeedPremium;
	
	@SerializedName(PERMISSION_MARK_FAVOURITE)
	public boolean markFavourite;
	
	@SerializedName(PERMISSION_MARK_FAVOURITE + _REASON)
	public String markFavouriteReason;
	
	@SerializedName(PERMISSION_MARK_FAVOURITE + _NEED_PREMIUM)
	public boolean markFavouriteNeedPremium;
	
	@SerializedName(PERMISSION_REMOVE_CONTACT)
	public boolean removeContact;
	
	@SerializedName(PERMISSION_REMOVE_CONTACT + _REASON)
	public String removeContactReason;
	
	@SerializedName(PERMISSION_REMOVE_CONTACT + _NEED_PREMIUM)
	public boolean removeContactNeedPremium;
	
	/**
	 * Key request_photos, with request_photos_reason and request_photos_need_premium below it
	 * following the same pattern.
	 */
	@SerializedName(PERMISSION_REQUEST_PHOTOS)
	public boolean requestPhotos;
	
	@SerializedName(PERMISSION_REQUEST_PHOTOS + _REASON)
	public String requestPhotosReason;
	
	@SerializedName(PERMISSION_REQUEST_PHOTOS + _NEED_PREMIUM)
	public boolean requestPhotosNeedPremium;
	
	@SerializedName(PERMISSION_RELEASE_PHOTOS)
	public boolean releasePhotos;
	
	@SerializedName(PERMISSION_RELEASE_PHOTOS + _REASON)
	public String releasePhotosReason;
	
	@SerializedName(PERMISSION_RELEASE_PHOTOS + _NEED_PREMIUM)
	public boolean releasePhotosNeedPremium;
	
	/**
	 * No _reason or _need_premium key goes with full_registered; a missing key leaves false.
	 */
	@SerializedName(FULL_REGISTERED)
	public boolean fullRegistered;
}
