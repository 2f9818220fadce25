/*
 * Outer profile info reply holding a request part and a ProfileResponseGson payload.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.baseModule.RequestGson;
import com.elbeVia.gsonModels.userModule.ProfileResponseGson;

public class ProfileInfoMainResponseGson {
    public RequestGson request;
    public ProfileResponseGson response;
}
