/*
 * A button that passes its XML attributes and default style to TypefaceManager for its font; when
 * built from code with no attributes, it loads the medium Roboto asset instead.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An extension of {@link Button} with the custom Roboto font applied.
 */
public class RobotoButton extends Button {

    public RobotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyleAttr);
    }

    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceManager.setTypefaceFromAsset(this, attrs, 0);
    }

    public RobotoButton(Context context) {
        super(context);
        TypefaceManager.setTypefaceFromAsset(this, "fonts/roboto-medium.ttf");
    }

}
