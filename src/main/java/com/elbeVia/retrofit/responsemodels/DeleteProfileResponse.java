/*
 * Response to profile deletion: a "deleteProfile" object with optional string messages and errors.
 * Unknown keys are ignored at both levels.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteProfileResponse {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DeleteProfileResponseInner {
        @JsonProperty("messages")
        public HashMap<String, String> messages;

        /**
         * Each key in errors maps to a list of error strings. Either map stays null when its key
         * is absent from the response.
         */
        @JsonProperty("errors")
        public HashMap<String, List<String>> errors;
    }

    @JsonProperty("deleteProfile")
    public DeleteProfileResponseInner deleteProfile;
}
