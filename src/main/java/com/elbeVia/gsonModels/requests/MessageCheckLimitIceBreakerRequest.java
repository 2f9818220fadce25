/*
 * Holds only the limit-check path, with message_type fixed to icebreaker in its query.
 */
package com.elbeVia.gsonModels.requests;

public class MessageCheckLimitIceBreakerRequest {
    public static final String URL = "/message/checklimit.json?message_type=icebreaker";
}
