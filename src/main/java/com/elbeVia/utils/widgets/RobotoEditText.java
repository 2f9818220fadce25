/*
 * An EditText that swaps in an asset font during construction; inflated instances resolve the font
 * from their attributes and style, while one built from a Context alone gets the light font.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RobotoEditText extends EditText {

    public RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyle);
    }

    public RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceManager.setTypefaceFromAsset(this, attrs, 0);
    }

    public RobotoEditText(Context context) {
        super(context);
        TypefaceManager.setTypefaceFromAsset(this, "fonts/roboto-light.ttf");
    }

}
