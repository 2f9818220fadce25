/*
 * Holds six String values that Gson reads under keys such as request_contact and release_photos;
 * four key strings equal permission keys in AccessPermissionsGson, but here each value is text,
 * and absent keys leave null.
 */
package com.elbeVia.gsonModels.userModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccesPermissionsMessagesGson implements Serializable {
	/**
	 * sendSmile is bound through this constant, so its JSON key is send_mile.
	 */
	public static final String SEND_MILE="send_mile";
	public static final String REQUEST_CONTACT="request_contact";
	public static final String SEND_ICEBREAKER="send_icebreaker";
	public static final String RELEASE_PHOTOS="release_photos";
	public static final String REMOVE_CONTACT = "remove_contact";
	public static final String MARK_FAVOURITE = "mark_favourite";
	
	@SerializedName(SEND_MILE)
	public String sendSmile;
	@SerializedName(REQUEST_CONTACT)
	public String requestContact;
	@SerializedName(SEND_ICEBREAKER)
	public String sendIcebreaker;
	@SerializedName(RELEASE_PHOTOS)
	public String releasePhotos;
	@SerializedName(MARK_FAVOURITE)
	public String markFavourite;
	@SerializedName(REMOVE_CONTACT)
	public String removeContact;
}
