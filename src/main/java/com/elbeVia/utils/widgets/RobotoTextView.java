/*
 * A TextView that applies an asset font at construction and keeps a matching asset font when a
 * text appearance is applied later.
 */
package com.elbeVia.utils.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyle);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both shorter constructors read the theme's textViewStyle, so a font set there applies
        // even without XML attributes.
        TypefaceManager.setTypefaceFromAsset(this, attrs, android.R.attr.textViewStyle);
    }

    public RobotoTextView(Context context) {
        super(context);
        TypefaceManager.setTypefaceFromAsset(this, null, android.R.attr.textViewStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(int resId) {
        // The paint's typeface is captured first because setTextAppearance may replace it;
        // TypefaceManager then restores it or picks a bold, italic or regular asset to match the
        // new style.
        final Typeface tf = TypefaceManager.onBeforeSetTextApperance(this);
        super.setTextAppearance(resId);
        TypefaceManager.onAfterSetTextApperance(this, tf);
    }
}
