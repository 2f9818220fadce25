/*
 * Base for criteria edit screens that show a single value instead of a list of choices. It
 * inflates the no-choice layout, holds the value text and reports no pending change. When a cancel
 * confirmation is accepted, it pops itself off the back stack.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.widgets.RobotoTextView;

public abstract class SearchCriteriaNoChoiceEditFragment extends SearchCriteriaEditFragment implements SearchCriteriaNumberPickerDialogFragment.DialogActionListener {

	/*
	 * Constants
	 */
	private static final String TAG = SearchCriteriaNoChoiceEditFragment.class.getSimpleName();
	public final String mTag = SearchCriteriaNoChoiceEditFragment.class.getSimpleName();

	public RobotoTextView valueTextView;

	/**
	 * Plain holder, read and written through getValueText and setValueText; nothing in this class
	 * displays it.
	 */
	public String value;

	/**
	 * Returns false, so in this class there is never a change to save or confirm.
	 */
	@Override
	public boolean isChangedValue() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Refreshes the inflater field inherited from SearchCriteriaEditFragment once the view
		// exists.
		inflater = getLayoutInflater();
	}

	public String getValueText() {
		return value;

	}

	public void setValueText(String value) {
		this.value = value;
	}

	@Override
	public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
		options.title = getTitle();
		options.homeAsUpIcon = R.drawable.ic_action_navigation_arrow_back;
		options.homeAsUpContentDescription = context.getString(R.string.button_cancel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_criteria_no_choice, container, false);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, String tag) {
		// Only the dialog tagged "confirm_cancel_edit" is handled, and only its positive button
		// pops the screen; other tags and buttons do nothing.
		if ("confirm_cancel_edit".equals(tag)) {
			// When cancelling the edit is confirmed, pop this fragment from the back-stack
			if (which == DialogInterface.BUTTON_POSITIVE) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog, String tag) {
	}

	@Override
	public void onDismiss(DialogInterface dialog, String tag) {
	}

	/**
	 * Null while not attached to a BaseActivity; otherwise the activity's support action bar.
	 */
	@Override
	public ActionBar getActionBar() {

		BaseActivity activity = getBaseActivity();
		if (activity == null) {
			return null;
		}

		return activity.getSupportActionBar();
	}

	@Override
	public String getTrackingScreenName() {
		// Appends the tag this fragment was added with, so each edit screen is tracked under its
		// own name.
		return "Settings - Search Criteria" + " - " + getTag();
	}

}
