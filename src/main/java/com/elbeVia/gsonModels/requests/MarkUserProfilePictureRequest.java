/*
 * Request body for the profile picture mark path in URL; Gson writes pictureIdCrypted under the
 * JSON key picture_id_crypted.
 */
package com.elbeVia.gsonModels.requests;

import com.google.gson.annotations.SerializedName;

public class MarkUserProfilePictureRequest {
    public static final String URL = "/user-profile-picture/mark.json";

    public static final String PICTURE_ID_CRYPTED = "picture_id_crypted";

    @SerializedName(PICTURE_ID_CRYPTED)
    public String pictureIdCrypted;
}
