/*
 * Login request body: Gson writes the username and password under the user_username and
 * user_password keys. The class is Serializable, so the object can also be Java-serialized.
 */
package com.elbeVia.gsonModels.loginModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRequestGson implements Serializable {
    
    public static final String USER_USERNAME = "user_username";
    public static final String USER_PASSWORD = "user_password";
   
    @SerializedName(USER_USERNAME)
    public String userUsername;
    @SerializedName(USER_PASSWORD)
    public String userPassword;
}
