/*
 * String constants that name the push message types, plus getAll, which gathers every one of them
 * into a list. Nothing else in the class reads or checks these values.
 */
package com.elbeVia.retrofit.requestmodels;

import java.util.Arrays;
import java.util.List;

public class FcmMessageTypes {
    public static final String MESSAGE_TYPE_MESSAGE = "message";
    public static final String MESSAGE_TYPE_SMILE = "smile";
    public static final String MESSAGE_TYPE_SMILE_BACK = "smile_back";
    public static final String MESSAGE_TYPE_ICEBREAKER = "icebreaker";
    public static final String MESSAGE_TYPE_ICEBREAKER_BACK = "icebreaker_back";
    public static final String MESSAGE_TYPE_PHOTO_RELEASE = "photo_release";
    public static final String MESSAGE_TYPE_PHOTO_REQUEST = "photo_request";
    public static final String MESSAGE_TYPE_CAMPAIGN_SPECIAL = "campaign_special";
    public static final String MESSAGE_TYPE_NEW_PARTNERS = "new_partners";
    public static final String MESSAGE_TYPE_APPROVAL_PICTURE = "approval_picture";
    public static final String MESSAGE_TYPE_APPROVAL_FIELD = "approval_field";
    public static final String MESSAGE_TYPE_SMILE_LIMIT_WAITING = "smile_limit_waiting";
    public static final String MESSAGE_TYPE_ICEBREAKER_LIMIT_WAITING = "icebreaker_limit_waiting";
    public static final String MESSAGE_TYPE_MESSAGE_LIMIT_WAITING = "message_limit_waiting";
    public static final String MESSAGE_TYPE_NEW_VISITORS = "new_visitors";

    /**
     * Returns all fifteen constants in declaration order. Arrays.asList gives a fixed-size list,
     * so set works but add or remove throws UnsupportedOperationException. Each call builds a new
     * list. A constant added above must also be listed here, or getAll will silently leave it out.
     */
    public static List<String> getAll() {
        return Arrays.asList(
                MESSAGE_TYPE_MESSAGE,
                MESSAGE_TYPE_SMILE,
                MESSAGE_TYPE_SMILE_BACK,
                MESSAGE_TYPE_ICEBREAKER,
                MESSAGE_TYPE_ICEBREAKER_BACK,
                MESSAGE_TYPE_PHOTO_RELEASE,
                MESSAGE_TYPE_PHOTO_REQUEST,
                MESSAGE_TYPE_CAMPAIGN_SPECIAL,
                MESSAGE_TYPE_NEW_PARTNERS,
                MESSAGE_TYPE_APPROVAL_PICTURE,
                MESSAGE_TYPE_APPROVAL_FIELD,
                MESSAGE_TYPE_SMILE_LIMIT_WAITING,
                MESSAGE_TYPE_ICEBREAKER_LIMIT_WAITING,
                MESSAGE_TYPE_MESSAGE_LIMIT_WAITING,
                MESSAGE_TYPE_NEW_VISITORS
        );
    }
}
