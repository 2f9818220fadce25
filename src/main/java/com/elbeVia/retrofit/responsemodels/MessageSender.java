/*
 * The two sides of a message: the current user (me) or the partner.
 */
package com.elbeVia.retrofit.responsemodels;

public enum MessageSender {
    me,
    partner
}
