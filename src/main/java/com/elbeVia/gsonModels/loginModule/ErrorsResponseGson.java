/*
 * Holds per-field login validation errors. Gson fills a list of messages for each field, and the
 * getters and toString use only the first message in each list.
 */
package com.elbeVia.gsonModels.loginModule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorsResponseGson {
    
    @SerializedName("user_username")
    List<String> userUsername;
    
    @SerializedName("user_password")
    List<String> userPassword;
    
    public String getUsernameError() {
        return userUsername.get(0);
    }
    
    public String getPasswordError() {
        return userPassword.get(0);
    }
    
    @Override
    public String toString() {
        // Joins the username error and then the password error with no separator, skipping a list
        // that is null. The result is the empty string when both are null, and a present but empty
        // list makes get(0) throw IndexOutOfBoundsException.
        String errorMessage = "";
        if (userUsername != null) {
            errorMessage += getUsernameError();
        }
        if (userPassword != null) {
            errorMessage += getPasswordError();
        }
        return errorMessage;
    }
}
