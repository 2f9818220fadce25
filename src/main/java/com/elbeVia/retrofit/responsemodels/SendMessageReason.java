/*
 * Three constants; valueOf() accepts only these exact lowercase names.
 */
package com.elbeVia.retrofit.responsemodels;

public enum SendMessageReason {
    send_message_not_allowed,
    send_message_limit_reached,
    send_message_waiting_for_friend_to_answer,
}
