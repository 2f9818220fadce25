/*
 * Request body for the picture delete path in URL; Gson writes pictureIdCrypted under the JSON key
 * picture_id_crypted.
 */
package com.elbeVia.gsonModels.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteUserPictureRequest {
    public static final String URL = "/user-picture/delete.json";

    public static final String PICTURE_ID_CRYPTED = "picture_id_crypted";

    @SerializedName(PICTURE_ID_CRYPTED)
    public String pictureIdCrypted;
}
