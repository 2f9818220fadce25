/*
 * Request body for the relative path in URL; Gson writes the one string field under the JSON key
 * message_ids_crypted.
 */
package com.elbeVia.gsonModels.requests;

import com.google.gson.annotations.SerializedName;

public class DeleteMessageRequest {
    public static final String URL = "/message/delete.json";

    public static final String PICTURE_ID_CRYPTED = "message_ids_crypted";

    @SerializedName(PICTURE_ID_CRYPTED)
    public String message_ids_crypted;
}
