/*
 * Holds only the limit-check path, with message_type fixed to message in its query.
 */
package com.elbeVia.gsonModels.requests;

public class MessageCheckLimitMessageRequest {
    public static final String URL = "/message/checklimit.json?message_type=message";
}
