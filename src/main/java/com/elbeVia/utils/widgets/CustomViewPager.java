/*
 * Pager that asks a listener on each touch whether paging is allowed, and only then lets the base
 * pager handle or intercept the event. The listener must be set before the first touch.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

public class CustomViewPager extends SafeViewPager {

    private OnTouchCustomViewPagerListener onTouchCustomViewPagerListener;
    public interface OnTouchCustomViewPagerListener {
        boolean onTouchCustomViewPagerListener();
    }
    public void setCustomOnTouchListener(final OnTouchCustomViewPagerListener onTouchCustomViewPagerListener) {
        this.onTouchCustomViewPagerListener = onTouchCustomViewPagerListener;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A false answer returns false without calling super, so the pager neither scrolls nor
        // consumes the event.
        return this.onTouchCustomViewPagerListener.onTouchCustomViewPagerListener() && super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The same check applies to interception, so child views get the events while paging is
        // blocked.
        return this.onTouchCustomViewPagerListener.onTouchCustomViewPagerListener() && super.onInterceptTouchEvent(ev);
    }
}
