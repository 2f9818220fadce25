/*
 * A CheckBox that swaps in an asset font once constructed: inflated instances take it from their
 * attributes and style via TypefaceManager, and code-built ones get the light font.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RobotoCheckBox extends CheckBox {

	public RobotoCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypefaceManager.setTypefaceFromAsset(this, attrs, defStyle);
	}

	public RobotoCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypefaceManager.setTypefaceFromAsset(this, attrs, 0);
	}

	public RobotoCheckBox(Context context) {
		super(context);
		TypefaceManager.setTypefaceFromAsset(this, "fonts/roboto-light.ttf");
	}
}
