/*
 * Extends the base response with counts of new messages and new visitors, read from its response
 * field.
 */
package com.elbeVia.gsonModels.userModule;

import com.elbeVia.gsonModels.responses.SimpleRequestMainResponseGson;

public class UserStatusResponseGson extends SimpleRequestMainResponseGson {
    public UserStatus response;

    public static class UserStatus{
        public int new_messages;
        public int new_visitors;
    }
}
