package com.elbeVia.retrofit.responsemodels;

import com.elbeVia.gsonModels.userModule.PictureGson;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The uploaded picture, as {"picture":{...}}; PictureGson carries the Jackson keys. Null when the
 * key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreatePictureResponse {

    @JsonProperty("picture")
    public PictureGson picture;
}
