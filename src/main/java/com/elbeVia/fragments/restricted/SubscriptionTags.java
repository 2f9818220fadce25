/*
 * Offer tags checked by the payment screen: hidden offers are dropped, and popular ones get the
 * highlighted card.
 */
package com.elbeVia.fragments.restricted;

public class SubscriptionTags {
    public static final String HIDDEN = "hidden";
    public static final String POPULAR = "popular";
}
