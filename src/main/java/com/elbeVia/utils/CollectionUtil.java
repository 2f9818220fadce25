/*
 * Equality tests of one value against a varargs list, together with their negations.
 */
package com.elbeVia.utils;

public class CollectionUtil {
    @SafeVarargs
    public static <T> boolean isOneOf(T needle, T... items) {
        // A null needle gives false even if items holds null, so isNot(null, null) is true.
        if (needle == null || items == null) {
            return false;
        }
        for (T o : items) {
            // Uses the needle's equals, and the first match ends the loop.
            if (needle.equals(o)) {
                return true;
            }
        }
        return false;
    }

    @SafeVarargs
    public static <T> boolean isNoneOf(T needle, T... items) {
        return !isOneOf(needle, items);
    }

    public static <T> boolean is(T needle, T match) {
        return isOneOf(needle, match);
    }

    public static <T> boolean isNot(T needle, T match) {
        return isNoneOf(needle, match);
    }
}
