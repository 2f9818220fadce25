/*
 * Three constants, whose exact lowercase names are what valueOf() accepts.
 */
package com.elbeVia.retrofit.responsemodels;

public enum SendSmileReason {
    send_smile_already_sent,
    send_smile_not_allowed,
    send_smile_limit_reached,
}
