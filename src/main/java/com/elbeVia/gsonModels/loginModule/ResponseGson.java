/*
 * Top-level login reply: a success flag, plus the login payload read from the "login" key.
 */
package com.elbeVia.gsonModels.loginModule;

import com.google.gson.annotations.SerializedName;

public class ResponseGson {

    public static final String LOGIN = "login";

    @SerializedName(LOGIN)
    public LoginResponseGson login_response;
    
    public boolean success;
}
