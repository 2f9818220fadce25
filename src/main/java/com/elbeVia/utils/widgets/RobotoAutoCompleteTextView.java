/*
 * An auto-complete text field whose font is set by TypefaceManager after construction. The XML
 * constructors pass their attributes and default style attribute, using 0 when none is given. The
 * code-only constructor has no attributes, so it names the light Roboto asset directly.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * An extension of {@link AutoCompleteTextView} with the custom Roboto font applied.
 */
public class RobotoAutoCompleteTextView extends AutoCompleteTextView {

    public RobotoAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyleAttr);
    }

    public RobotoAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceManager.setTypefaceFromAsset(this, attrs, 0);
    }

    public RobotoAutoCompleteTextView(Context context) {
        super(context);
        TypefaceManager.setTypefaceFromAsset(this, "fonts/roboto-light.ttf");
    }

}
