/*
 * Login result as parsed by Gson: a session id, a timeout, a registration-completed flag and, for
 * a rejected login, a nested ErrorsResponseGson. The primitive fields default to 0 and false when
 * their keys are missing from the JSON, and errors stays null.
 */
package com.elbeVia.gsonModels.loginModule;

import com.google.gson.annotations.SerializedName;

public class LoginResponseGson {
    public static final String SESSIONID = "sessionid";
    public static final String TIMEOUT = "timeout";
    public static final String USER_USERNAME = "user_username";
    public static final String USER_PASSWORD = "user_password";
    public static final String ERRORS = "errors";
    
    public static final String REGISTRATION_COMPLETED = "registration_completed";
    public static final String REGISTRATION_STEP = "registration_step";

    @SerializedName(SESSIONID)
    public String sessionId;
    @SerializedName(TIMEOUT)
    public long timeout;

    @SerializedName(REGISTRATION_COMPLETED)
    public boolean registrationCompleted;
    
    @SerializedName("errors")
    public ErrorsResponseGson errors;
}
