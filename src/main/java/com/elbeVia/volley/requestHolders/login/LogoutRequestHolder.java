/*
 * Posts to the session logout path with no body; only the context and the response type are
 * configured.
 */
package com.elbeVia.volley.requestHolders.login;

import android.content.Context;

import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

public class LogoutRequestHolder extends PostRequestHolder<ServiceResponseGson>
{
    public LogoutRequestHolder(Context context)
    {
        super(context, ServiceResponseGson.class, "/session/logout.json");
    }
    
    @Override
    public String getPostBody()
    {
        // Null body: the request carries nothing beyond its path.
        return null;
    }
}
