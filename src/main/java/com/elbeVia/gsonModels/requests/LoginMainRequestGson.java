/*
 * Outer login request that Gson writes with the LoginRequestGson object nested under the key
 * login; Java serialization also needs that nested type to be Serializable.
 */
package com.elbeVia.gsonModels.requests;

import com.elbeVia.gsonModels.loginModule.LoginRequestGson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginMainRequestGson implements Serializable {
    public static final String LOGIN = "login";

    @SerializedName(LOGIN)
    public LoginRequestGson login;
}
