/*
 * Request body for the restore path in URL; Gson writes message_ids_crypted under that same JSON
 * key, named through PICTURE_ID_CRYPTED.
 */
package com.elbeVia.gsonModels.requests;

import com.google.gson.annotations.SerializedName;

public class RestoreMessageRequest {

    public static final String URL = "/message/restore.json";

    public static final String PICTURE_ID_CRYPTED = "message_ids_crypted";

    @SerializedName(PICTURE_ID_CRYPTED)
    public String message_ids_crypted;
}
