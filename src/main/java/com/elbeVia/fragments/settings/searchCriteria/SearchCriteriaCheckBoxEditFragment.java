/*
 * Shows one checkable row per entry of the options map (key as the row tag, value as its label),
 * checks the rows whose keys are in the raw values, and reports whether the current check states
 * differ from those raw values. checkedBoxes holds a per-key check state: onAttach fills it from
 * the raw values, the two change handlers update it, and onDetach clears it.
 * onSingleCheckedChanged keeps exactly one row checked, while onNoPreferenceCheckedChanged keeps a
 * "no preference" row exclusive of the others. Options and raw values must be set before onAttach
 * runs, because that method and onViewCreated read both.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class SearchCriteriaCheckBoxEditFragment extends SearchCriteriaEditFragment implements RobotoCheckedTextView.OnCheckedChangeListener, SimpleAlertDialogFragment.DialogActionListener {

	private static final String TAG = "SearchCriteriaCheckBoxEditFragment";
	public final String mTag = TAG;
	private ArrayList<String> rawValues = null;
	private Map<String, String> options = null;
	/**
	 * Tag of the most recently checked row: in single mode it is re-checked when the user unchecks
	 * it, and in no-preference mode it is set on every UI-driven change.
	 */
	public String lastChecked = null;
	/**
	 * Maps each option key to its current check state; the no-preference handler decides from this
	 * map rather than from the views.
	 */
	public HashMap<String, Boolean> checkedBoxes = new HashMap<>();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TextView nameLabel = (TextView) view.findViewById(R.id.name);
		nameLabel.setText(title);
		uiElementsContainer = (ViewGroup) view.findViewById(R.id.search_criteria_choices);

		// Lets the base onGlobalLayout set first/last flags on the rows once they have been laid
		// out.
		uiElementsContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

		inflater = getLayoutInflater();
		// Every row is added in this first pass, before any row is checked in the second, so each
		// tag lookup in setChoiceItemValue finds its row.
		for (Map.Entry<String, String> choice : getOptions().entrySet()) {
			final RobotoCheckedTextView choiceView = (RobotoCheckedTextView) inflater.inflate(R.layout.choice_list_item, uiElementsContainer, false);
			addChoiceItem(uiElementsContainer, choiceView, choice, choice.getKey(), true);
		}

		for (Map.Entry<String, String> choice : getOptions().entrySet()) {
			setChoiceItemValue(uiElementsContainer, choice, getRawValues(), choice.getKey());
		}
	}

	/**
	 * Sets the label, tag and listener on the row, and adds it to the container only when
	 * isAlreadyAdded is true.
	 */
	protected void addChoiceItem(final ViewGroup choicesListView, final RobotoCheckedTextView choiceView, Map.Entry<String, String> choice, String tag, final
	boolean isAlreadyAdded) {
		choiceView.setAutoToggle(1);
		choiceView.setText(choice.getValue());
		choiceView.setTag(tag);
		choiceView.setOnCheckedChangeListener(this);
		if (isAlreadyAdded)
			choicesListView.addView(choiceView);
	}

	/**
	 * Checks the row when its key appears in choiceValues; findViewWithTag gives null for an
	 * unknown tag, and the instanceof test is false for null, so a missing row is skipped.
	 */
	protected void setChoiceItemValue(ViewGroup choicesListView, Map.Entry<String, String> choice, ArrayList<String> choiceValues, String tag) {
		final RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) choicesListView.findViewWithTag(tag);
		if (checkedTextView instanceof CheckedTextView) {
			checkedTextView.setChecked(choiceValues.contains(choice.getKey()), true);
		}
	}

	/**
	 * Returns true at the first option whose row state disagrees with raw-value membership, e.g.
	 * raw values [a] with row a unchecked; this expects a row for every option key, as
	 * onViewCreated adds.
	 */
	@Override
	public boolean isChangedValue() {
		for (Map.Entry<String, String> choice : getOptions().entrySet()) {
			final RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(choice.getKey());
			if (getRawValues().contains(choice.getKey()) && !checkedTextView.isChecked()) {
				return true;
			} else if (!getRawValues().contains(choice.getKey()) && checkedTextView.isChecked()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Radio-like behaviour: with rows a (checked) and b, checking b unchecks a and sets
	 * lastChecked to b; unchecking b then re-checks b, so one row stays checked.
	 */
	public void onSingleCheckedChanged(final CheckedTextView v, final boolean checked, boolean updateUi) {
		String currentTag = (String) v.getTag();
		checkedBoxes.put(currentTag, checked);

		if (updateUi) {
			if (checked) {
				lastChecked = (String) v.getTag();
				for (Map.Entry<String, String> option : getOptions().entrySet()) {
					RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(option.getKey());
					if (checkedTextView != null) {
						if (!lastChecked.equals(option.getKey())) {
							checkedTextView.setChecked(false);
						}
					}
				}
			} else {
				RobotoCheckedTextView checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(lastChecked);
				if (checkedTextView != null) {
					checkedTextView.setChecked(true);
				}
			}
		}
	}

	/**
	 * Handles a set where the row tagged noPreference excludes all others; when updateUi is false
	 * only checkedBoxes is updated.
	 */
	public void onNoPreferenceCheckedChanged(final CheckedTextView v, final boolean checked, boolean updateUi, String noPreference) {
		String currentTag = (String) v.getTag();
		RobotoCheckedTextView checkedTextView;
		checkedBoxes.put(currentTag, checked);
		if (updateUi) {
			lastChecked = currentTag;
			// Checking any other row clears the no-preference row.
			if (checked && !noPreference.equals(currentTag)) {
				checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(noPreference);
				if (checkedTextView != null) {
					checkedTextView.setChecked(false, true);
				}
			}
			// While no preference is recorded as checked, every other row is unchecked and greyed
			// out.
			if (checkedBoxes.containsKey(noPreference) && checkedBoxes.get(noPreference)) {
				for (Map.Entry<String, Boolean> option : checkedBoxes.entrySet()) {
					if (!noPreference.equals(option.getKey())) {
						checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(option.getKey());
						if (checkedTextView != null) {
							checkedTextView.setChecked(false);
							checkedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_1));
						}
					}
				}
			} else {
				// Both flags start true, so with no other keys in the map, no preference is
				// checked.
				boolean allChecked = true;
				boolean notChecked = true;
				for (Map.Entry<String, Boolean> option : checkedBoxes.entrySet()) {
					if (!noPreference.equals(option.getKey())) {
						allChecked &= option.getValue();
						notChecked &= !option.getValue();
					}
				}

				// With others a=true and b=false, the rows turn black; with both true or both
				// false, the no-preference row is checked instead.
				if (allChecked || notChecked) {
					// ALL or NONE is checked on UI, so check NO PREFERENCE.
					checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(noPreference);
					if (checkedTextView != null) {
						checkedTextView.setChecked(true, true);
					}
				} else {
					for (Map.Entry<String, Boolean> option : checkedBoxes.entrySet()) {
						if (!noPreference.equals(option.getKey())) {
							checkedTextView = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(option.getKey());
							if (checkedTextView != null) {
								checkedTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
							}
						}
					}
				}
			}
		}

	}
	
	@Override
	public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions actionBarOptions) {
		// The title comes from the NAME argument, and the back arrow is described as cancel.
		actionBarOptions.title = getTitle();
		actionBarOptions.homeAsUpIcon = R.drawable.ic_action_navigation_arrow_back;
		actionBarOptions.homeAsUpContentDescription = context.getString(R.string.button_cancel);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A fresh map keeps stale states out of the next attach, where onAttach refills it.
		checkedBoxes = new HashMap<>();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// super.onAttach already ran setUpFragmentFromBundle, so options and raw values set there
		// are available to this loop.
		for (Map.Entry<String, String> option : getOptions().entrySet()) {
			checkedBoxes.put(option.getKey(), getRawValues().contains(option.getKey()));
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which, String tag) {
		// Only the positive button of the confirm-cancel dialog, which the base class shows on
		// back press, leaves the screen and drops the edits.
		if (SearchCriteriaEditFragment.DIALOG_TAG_CONFIRM_CANCEL_EDIT.equals(tag)) {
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

	@Override
	public ActionBar getActionBar() {
		// Returns null while no BaseActivity is available.
		BaseActivity baseActivity = getBaseActivity();
		if (baseActivity == null)
			return null;
		return baseActivity.getSupportActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s) {
		// This layout provides the name label and the choices container that onViewCreated looks
		// up.
		return i.inflate(R.layout.fragment_search_criteria_choice, c, false);
	}

	@Override
	public String getTrackingScreenName() {
		// The fragment's tag distinguishes the screen name of each criterion.
		return "Settings - Search Criteria - " + getTag();
	}

	public ArrayList<String> getRawValues() {
		return rawValues;
	}

	public void setRawValues(ArrayList<String> rawValues) {
		this.rawValues = rawValues;
	}

	public Map<String, String> getOptions() {
		return options;
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}
}
