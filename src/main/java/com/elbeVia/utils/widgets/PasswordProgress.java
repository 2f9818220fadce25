/*
 * Shows a count from 0 to 4 as four dots, switching each dot between an empty and a filled
 * drawable.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbeVia.R;

public class PasswordProgress extends LinearLayout {

	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private int empty;
	private int filled;
	public PasswordProgress(Context context) {
		super(context);
		initViews(context);
	}

	public PasswordProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * The constructors run this before setProgress can be used; until then the image fields are
	 * null.
	 */
	public void initViews(Context context){
		LayoutInflater.from(context).inflate(R.layout.layout_password_progress, this);
		img1 = findViewById(R.id.img1);
		img2 = findViewById(R.id.img2);
		img3 = findViewById(R.id.img3);
		img4 = findViewById(R.id.img4);
		empty = R.drawable.empty;
		filled = R.drawable.filled;
	}

	/**
	 * Dot n is filled when i >= n; for example, i = 2 fills img1 and img2. Values of 0 or less
	 * clear all four, and 4 or more fill them all.
	 */
	public void setProgress(int i){
		img1.setImageResource(i > 0 ? filled : empty);
		img2.setImageResource(i > 1 ? filled : empty);
		img3.setImageResource(i > 2 ? filled : empty);
		img4.setImageResource(i > 3 ? filled : empty);
	}
}
