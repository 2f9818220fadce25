package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A primitive, so a missing "success" reads as false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessResponse {

    @JsonProperty("success")
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
