/*
 * Outer reply holding a request part and a ResponseEmailNotificationsGson payload for email
 * notifications.
 */
package com.elbeVia.gsonModels.responses;

import com.elbeVia.gsonModels.ResponseEmailNotificationsGson;
import com.elbeVia.gsonModels.baseModule.RequestGson;

public class GetEmailNotificationMainResponseGson {
    public RequestGson request;
    public ResponseEmailNotificationsGson response;
}
