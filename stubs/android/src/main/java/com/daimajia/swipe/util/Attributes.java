package com.daimajia.swipe.util;

/**
 * Stand-in for the swipe library's attributes (com.daimajia.swipe, not served): how many rows of a
 * list may be open at once.
 */
public class Attributes {

    public enum Mode {
        /** Opening a row closes the others. */
        Single,
        /** Any number of rows stay open. */
        Multiple
    }
}
