/*
 * Posts a username and password to the session login path. The constructor nests the credentials
 * in a LoginRequestGson inside a LoginMainRequestGson, and getPostBody serializes that outer
 * wrapper as JSON.
 */
package com.elbeVia.volley.requestHolders.login;

import android.content.Context;

import com.elbeVia.gsonModels.loginModule.LoginRequestGson;
import com.elbeVia.gsonModels.requests.LoginMainRequestGson;
import com.elbeVia.gsonModels.responses.LoginMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class LoginRequestHolder extends PostRequestHolder<LoginMainResponseGson>
{
    private final LoginMainRequestGson loginRequest;

    public LoginRequestHolder(Context context, String userUsername, String userPassword)
    {
        super(context, LoginMainResponseGson.class, "/session/login.json");

        // This local shares the field's name, but the field is only assigned at the wrapper step
        // below.
        final LoginRequestGson loginRequest = new LoginRequestGson();
        loginRequest.userUsername = userUsername;
        loginRequest.userPassword = userPassword;

        this.loginRequest = new LoginMainRequestGson();
        this.loginRequest.login = loginRequest;
    }

    @Override
    public String getPostBody()
    {
        return toJson(loginRequest);
    }

    @Override
    public boolean requireSession()
    {
        // Returns false, so this request does not declare that it needs a session.
        return false;
    }
}
