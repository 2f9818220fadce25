/*
 * Request body for deleting a profile. Jackson writes it as a "deleteProfile" object that holds
 * the "user_password" field.
 */
package com.elbeVia.retrofit.requestmodels;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteProfileModel {
    public static class PasswordModel {
        @JsonProperty("user_password")
        public String password;
    }

    @JsonProperty("deleteProfile")
    public PasswordModel passwordModel;
}
