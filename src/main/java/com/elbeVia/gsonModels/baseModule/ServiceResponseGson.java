/*
 * Response envelope holding a success flag and a list of error records, plus the single error_id
 * and description it inherits from ServiceErrorGson.
 */
package com.elbeVia.gsonModels.baseModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceResponseGson extends ServiceErrorGson implements Serializable {

    public static final String SUCCESS = "success";
    public static final String ERRORS = "errors";

    @SerializedName(SUCCESS)
    public boolean success;

    @SerializedName(ERRORS)
    public List<ServiceErrorGson> errors;

}
