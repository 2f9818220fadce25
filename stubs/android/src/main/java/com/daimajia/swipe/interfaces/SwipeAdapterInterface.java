package com.daimajia.swipe.interfaces;

/**
 * Stand-in for the swipe library's adapter interface (com.daimajia.swipe, not served): tells the
 * item manager which view of a row is its SwipeLayout.
 */
public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);
}
