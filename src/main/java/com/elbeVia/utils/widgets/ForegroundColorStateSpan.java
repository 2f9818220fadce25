/*
 * A text color span whose color can come from a ColorStateList, looked up with a caller-supplied
 * state array, rather than a fixed int. getForegroundColor picks the list color for the state, the
 * list default, or the plain color. updateDrawState applies that color at each draw, so setState
 * and setColorStateList take effect the next time the text is drawn. The static wrap helpers cover
 * the whole text with one span and reuse a matching full-length span when they find one.
 */
package com.elbeVia.utils.widgets;

import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.core.os.ParcelCompat;

public class ForegroundColorStateSpan extends ForegroundColorSpan
{
	/**
	 * Rebuilds this subclass from a parcel, reading fields in the order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<ForegroundColorSpan> CREATOR =
			new Parcelable.Creator<ForegroundColorSpan>()
			{
				@Override
				public ForegroundColorSpan createFromParcel(Parcel parcel)
				{
					return new ForegroundColorStateSpan(parcel);
				}
				@Override
				public ForegroundColorSpan[] newArray(int i)
				{
					return new ForegroundColorSpan[i];
				}
			};

	private ColorStateList colorStateList;
	private int[] state;

	public ForegroundColorStateSpan(int color)
	{
		super(color);
		colorStateList = null;
	}
	public ForegroundColorStateSpan(ColorStateList colorStateList)
	{
		// The superclass keeps the list's default color, which is used only if the list is later
		// set to null.
		super(colorStateList.getDefaultColor());
		this.colorStateList = colorStateList;
	}
	public ForegroundColorStateSpan(ColorStateList colorStateList, int[] state)
	{
		super(colorStateList.getDefaultColor());
		this.colorStateList = colorStateList;
		setState(state);
	}
	public ForegroundColorStateSpan(Parcel parcel)
	{
		super(parcel);
		colorStateList = ParcelCompat.readParcelable(parcel, ColorStateList.class.getClassLoader(), ColorStateList.class);
		// A count of 0 means no state array was written, so state stays null and the list default
		// is used.
		int len = parcel.readInt();
		if (len > 0)
		{
			state = new int[len];
			// readIntArray reads its own length prefix and requires it to equal state.length,
			// which is why the separate count is written first.
			parcel.readIntArray(state);
		}
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeParcelable(colorStateList, flags);
		// A null or empty state both write a count of 0, so an empty array is restored as null.
		if (state != null && state.length > 0)
		{
			dest.writeInt(state.length);
			dest.writeIntArray(state);
		}
		else
			dest.writeInt(0);
	}
	@Override
	public int getForegroundColor()
	{
		if (colorStateList != null)
		{
			// Example: for a list with a checked color and a gray default, state
			// {android.R.attr.state_checked} returns the checked color, and a null state returns
			// gray.
			if (state != null)
				return colorStateList.getColorForState(state, colorStateList.getDefaultColor());
			else
				return colorStateList.getDefaultColor();
		}
		else
			return super.getForegroundColor();
	}
	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(getForegroundColor());
	}

	public static Spannable wrap(CharSequence text, ColorStateList colorStateList, int[] state)
	{
		Spannable spannable;
		if (!(text instanceof Spannable))
			spannable = new SpannableString(text);
		else
		{
			spannable = (Spannable) text;
			ForegroundColorStateSpan[] spans = (ForegroundColorStateSpan[]) spannable.getSpans(0, spannable.length(), ForegroundColorStateSpan.class);
			if (spans.length > 0)
			{
				// Only the first span found is checked. If it covers exactly 0 to length, it is
				// updated in place; otherwise a new span is laid over the whole text.
				if (spannable.getSpanStart(spans[0]) == 0)
					if (spannable.getSpanEnd(spans[0]) == spannable.length())
					{
						spans[0].setColorStateList(colorStateList);
						spans[0].setState(state);
						return spannable;
					}
			}
		}
		// INCLUSIVE_EXCLUSIVE means text inserted at the start takes the color and text appended
		// at the end does not.
		spannable.setSpan(new ForegroundColorStateSpan(colorStateList, state), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public void setState(int[] state)
	{
		this.state = state;
	}

	public static Spannable wrap(CharSequence text, int color)
	{
		Spannable spannable;
		// Non-Spannable input is copied into a new SpannableString, so callers must use the
		// returned value.
		if (!(text instanceof Spannable))
			spannable = new SpannableString(text);
		else
		{
			spannable = (Spannable) text;
			// Matches any ForegroundColorSpan, including this class. A full-length span of the
			// same color is kept; one of a different color is replaced by a plain
			// ForegroundColorSpan.
			ForegroundColorSpan[] spans = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
			if (spans.length > 0)
			{
				if (spannable.getSpanStart(spans[0]) == 0)
					if (spannable.getSpanEnd(spans[0]) == spannable.length())
					{
						if (spans[0].getForegroundColor() == color)
							return spannable;
						else
							spannable.removeSpan(spans[0]);
					}
			}
		}
		spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public void setColorStateList(ColorStateList colorStateList)
	{
		this.colorStateList = colorStateList;
	}
}
