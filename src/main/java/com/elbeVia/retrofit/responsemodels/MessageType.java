/*
 * Twelve message kinds, used as the type of Message.message_type.
 */
package com.elbeVia.retrofit.responsemodels;

public enum MessageType {
    message,
    invitation,
    icebreaker,
    re_icebreaker,
    photo_release,
    photo_request,
    photo_request_accepted,
    smile,
    re_smile,
    removepartner,
    comment,
    draft
}
