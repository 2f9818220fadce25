/*
 * Lists six e-mail address states as lowercase enum constants and has no other members.
 */
package com.elbeVia.retrofit.responsemodels;

public enum EmailStatus {
    active,
    bounced,
    blacklist,
    complaint,
    bad_syntax,
    not_confirmed
}
