/*
 * Lets a view be marked first or last in a group, and provides state arrays for those marks.
 */
package com.elbeVia.utils.widgets;

public interface FirstLastStateView
{
	static final int[] FIRST_STATE_SET =
	{ android.R.attr.state_first }
	;
	static final int[] LAST_STATE_SET =
	{ android.R.attr.state_last }
	;
	static final int[] FIRST_LAST_STATE_SET =
	{ android.R.attr.state_first, android.R.attr.state_last }
	;

	void setFirst(boolean b);
	void setLast(boolean b);


}
