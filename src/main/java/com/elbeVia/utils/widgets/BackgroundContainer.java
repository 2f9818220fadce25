package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a list and the background shown behind it.
 */
public class BackgroundContainer extends FrameLayout {

    public BackgroundContainer(Context context) {
        super(context);
    }

    public BackgroundContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
