/*
 * A RadioButton that loads an asset font once its platform constructor has run.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RobotoRadioButton extends RadioButton {


    public RobotoRadioButton(Context context) {
        super(context);
        // Built without attributes there is no style to read, so the medium font is applied
        // directly.
        TypefaceManager.setTypefaceFromAsset(this, "fonts/roboto-medium.ttf");
    }

    public RobotoRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a default style attribute of 0, only the XML attributes and the TextViewBase
        // fallback style decide the font.
        TypefaceManager.setTypefaceFromAsset(this, attrs, 0);
    }

    public RobotoRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyle);
    }
}
