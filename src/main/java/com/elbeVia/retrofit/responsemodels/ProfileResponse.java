package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * profile is null when the response has no profile key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileResponse {

    @JsonProperty("profile")
    public Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
