/*
 * A LinearLayout that tracks checked, first and last flags and exposes them as drawable states. A
 * setter refreshes the drawable state only when its flag actually changes. onCreateDrawableState
 * then appends the one prebuilt array that matches the current flags, so backgrounds and state
 * lists can react to position and checked status.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class ExtendedLinearLayout extends LinearLayout implements Checkable, FirstLastStateView
{
	/**
	 * Each non-empty flag combination has its own array, so exactly one merge happens per rebuild.
	 * The private FIRST/LAST sets hide the interface constants of the same names.
	 */
	private static final int[] CHECKED_STATE_SET =
	{ android.R.attr.state_checked }
	;
	private static final int[] CHECKED_FIRST_STATE_SET =
	{ android.R.attr.state_checked, android.R.attr.state_first }
	;
	private static final int[] CHECKED_LAST_STATE_SET =
	{ android.R.attr.state_checked, android.R.attr.state_last }
	;
	private static final int[] CHECKED_FIRST_LAST_STATE_SET =
	{ android.R.attr.state_checked, android.R.attr.state_first, android.R.attr.state_last }
	;

	private static final int[] FIRST_STATE_SET =
	{ android.R.attr.state_first }
	;
	private static final int[] LAST_STATE_SET =
	{ android.R.attr.state_last }
	;
	private static final int[] FIRST_LAST_STATE_SET =
	{ android.R.attr.state_first, android.R.attr.state_last }
	;

	private boolean checked;
	private boolean first;
	private boolean last;

	public ExtendedLinearLayout(Context context)
	{
		super(context);
	}

	public ExtendedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExtendedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public ExtendedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Calling with the current value does nothing, so repeated calls cost no redraw.
	 */
	public void setFirst(boolean b)
	{
		if (first != b)
		{
			first = b;
			refreshDrawableState();
		}
	}

	public void setLast(boolean b)
	{
		if (last != b)
		{
			last = b;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void setChecked(boolean checked)
	{
		// A change triggers refreshDrawableState, which calls onCreateDrawableState below.
		if (this.checked != checked)
		{
			this.checked = checked;
			refreshDrawableState();
		}
	}
	@Override
	public void toggle()
	{
		setChecked(!isChecked());
	}
	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// extraSpace + 3 leaves room for up to three merged attributes; fewer may be used.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
		if (checked)
		{
			if (first)
			{
				if (last)
				{
					mergeDrawableStates (drawableState, CHECKED_FIRST_LAST_STATE_SET);
				}
				else
				{
					mergeDrawableStates (drawableState, CHECKED_FIRST_STATE_SET);
				}
			}
			else if (last)
			{
				mergeDrawableStates (drawableState, CHECKED_LAST_STATE_SET);
			}
			else
			{
				mergeDrawableStates (drawableState, CHECKED_STATE_SET);
			}
		}
		else if (first)
		{
			if (last)
			{
				mergeDrawableStates (drawableState, FIRST_LAST_STATE_SET);
			}
			else
			{
				mergeDrawableStates (drawableState, FIRST_STATE_SET);
			}
		}
		else if (last)
		{
			mergeDrawableStates (drawableState, LAST_STATE_SET);
		}
		return drawableState;
	}

}
