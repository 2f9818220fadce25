/*
 * Error record that Gson fills from error_id and description and that, by extending VolleyError,
 * can also be passed along Volley's error path.
 */
package com.elbeVia.gsonModels.baseModule;

import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceErrorGson extends VolleyError implements Serializable {

    public Exception exception;

    public static final String ERROR_ID = "error_id";
    public static final String DESCRIPTION = "description";

    @SerializedName(ERROR_ID)
    public int errorId;

    @SerializedName(DESCRIPTION)
    public String description;


}
