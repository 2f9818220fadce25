/*
 * Shows a dialog with two NumberPickers for the lower and upper bound of a numeric criterion. Each
 * pick is written straight back to the SearchCriteriaNumberPickerEditFragment in context, as
 * lastMinSelected and lastMaxSelected, where 0 stands for index 0 and any other index i stands for
 * the list's first number plus i minus 1. Moving either picker rebuilds the other's list, so the
 * lower list ends one step below the chosen upper bound and the upper list starts one step above
 * the chosen lower bound. Button, cancel and dismiss events go to the hosting activity along with
 * the dialog's tag.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.elbeVia.R;
import com.elbeVia.databinding.LayoutDialogNumberPickerBinding;
import com.elbeVia.utils.widgets.TypefaceManager;

public class SearchCriteriaNumberPickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Implemented by the hosting activity, which gets this dialog's events together with its
	 * fragment tag and so can tell dialogs apart.
	 */
	public interface DialogActionListener {

		void onClick(DialogInterface dialog, int which, String tag);

		void onCancel(DialogInterface dialog, String tag);

		void onDismiss(DialogInterface dialog, String tag);

	}

	private static final String TAG = SearchCriteriaNumberPickerDialogFragment.class.getSimpleName();

	/**
	 * Set by newInstance and not kept in the arguments; a dialog that the framework recreates
	 * finds it again in onCreateDialog.
	 */
	public SearchCriteriaNumberPickerEditFragment context;

	private LayoutDialogNumberPickerBinding binding;

	/**
	 * Title and button labels go into the arguments so they survive recreation; the edit fragment
	 * is kept only in the field.
	 */
	public static SearchCriteriaNumberPickerDialogFragment newInstance(SearchCriteriaNumberPickerEditFragment context, String title, int layoutResource, String positiveBtnRef, String negativeBtnRef) {
		SearchCriteriaNumberPickerDialogFragment dialog = new SearchCriteriaNumberPickerDialogFragment();
		dialog.context = context;

		final Bundle args = new Bundle();
		args.putString("extra_dialog_title", title);
		args.putString("extra_dialog_btn_positive", positiveBtnRef);
		args.putString("extra_dialog_btn_negative", negativeBtnRef);
		args.putInt("extra_dialog_layout", layoutResource);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (context == null) {
			// Recreated (say, on rotation): the screen that showed the dialog is the top one, to
			// which its answers go as well.
			context = (SearchCriteriaNumberPickerEditFragment) getParentFragmentManager().findFragmentById(R.id.content_frame);
		}
		// Retrieve extra arguments
		final Bundle args = getArguments();
		final String dlgTitle = args.getString("extra_dialog_title"),
				dlgBtnPositiveRef = args.getString("extra_dialog_btn_positive"),
				dlgBtnNegativeRef = args.getString("extra_dialog_btn_negative");
		// Setup dialog builder
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogBaseTheme);
		final String popupFontAlias = getString(R.string.popup_font);
		builder.setTitle(TypefaceManager.wrap(dlgTitle, popupFontAlias));

		binding = LayoutDialogNumberPickerBinding.inflate(getLayoutInflater());
		builder.setView(binding.getRoot());

		binding.searchCriteriaNumberPickerMin.setFocusableInTouchMode(true);
		binding.searchCriteriaNumberPickerMax.setFocusableInTouchMode(true);

		// The lower list runs from getMin up to the bound computed by
		// getInfiniteUpperBoundForMinDisplayValues, with no infinite entry.
		String[] numbersMin = SearchCriteriaNumberPickerEditFragment.getDisplayValues(context.getMin(), getInfiniteUpperBoundForMinDisplayValues(), context.getNoMatter(), null);
		binding.searchCriteriaNumberPickerMin.setMaxValue(numbersMin.length - 1);
		binding.searchCriteriaNumberPickerMin.setMinValue(0);
		binding.searchCriteriaNumberPickerMin.setDisplayedValues(numbersMin);
		// Stored value to index: 0 stays 0, and anything else is offset so that getMin sits at
		// index 1; with min 18, a stored 25 lands at index 8.
		if (context.getLastMinSelected() == 0) {
			binding.searchCriteriaNumberPickerMin.setValue(context.getLastMinSelected());
		} else {
			binding.searchCriteriaNumberPickerMin.setValue(context.getLastMinSelected() - (context.getMin() - 1));
		}
		binding.searchCriteriaNumberPickerMin.setWrapSelectorWheel(true);

		binding.searchCriteriaNumberPickerMin.setOnScrollListener((view, scrollState) -> {
			binding.searchCriteriaNumberPickerMin.performClick();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(binding.searchCriteriaNumberPickerMin.getWindowToken(), 0);
		});

		binding.searchCriteriaNumberPickerMin.setOnValueChangedListener((picker1, oldVal, newVal) -> {
			numberPickerMinOnValueChange(binding.searchCriteriaNumberPickerMax, oldVal, newVal);
		});

		// The upper list starts one step above the stored lower bound, or above getMin when that
		// is 0, and ends at getMax, with the infinite entry passed along.
		String[] numbersMax = SearchCriteriaNumberPickerEditFragment.getDisplayValues((context.getLastMinSelected() > 0 ? context.getLastMinSelected() : context.getMin()) + context.getStep(), context.getMax(), context.getNoMatter(), context.getInfinite());
		binding.searchCriteriaNumberPickerMax.setMaxValue(numbersMax.length - 1);
		binding.searchCriteriaNumberPickerMax.setMinValue(0);
		binding.searchCriteriaNumberPickerMax.setDisplayedValues(numbersMax);
		// Same conversion against the upper list's start: with min 18, step 1 and lower 25 the
		// list starts at 26, so a stored 30 lands at index 30 - 25 = 5.
		if (context.getLastMaxSelected() == 0) {
			binding.searchCriteriaNumberPickerMax.setValue(context.getLastMaxSelected());
		} else if (context.getLastMinSelected() == 0) {
			binding.searchCriteriaNumberPickerMax.setValue(context.getLastMaxSelected() - ((context.getMin() + context.getStep()) - 1));
		} else {
			binding.searchCriteriaNumberPickerMax.setValue(context.getLastMaxSelected() - ((context.getLastMinSelected() + context.getStep()) - 1));
		}
		binding.searchCriteriaNumberPickerMax.setWrapSelectorWheel(true);

		binding.searchCriteriaNumberPickerMax.setOnScrollListener((view, scrollState) -> {
			binding.searchCriteriaNumberPickerMax.performClick();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(binding.searchCriteriaNumberPickerMax.getWindowToken(), 0);
		});

		binding.searchCriteriaNumberPickerMax.setOnValueChangedListener((picker2, oldVal, newVal) -> {
			numberPickerMaxOnValueChange(binding.searchCriteriaNumberPickerMin, oldVal, newVal);
		});

		// Wrap positive and negative button text given their reference to fonts too
		builder.setPositiveButton(TypefaceManager.wrap(dlgBtnPositiveRef, popupFontAlias), this);
		builder.setNeutralButton(TypefaceManager.wrap(dlgBtnNegativeRef, popupFontAlias), this);

		// Create dialog
		AlertDialog dialog = builder.create();

		// Disable touch outside
		dialog.setCanceledOnTouchOutside(false);

		return dialog;

	}

	/**
	 * Stores the new lower bound, rebuilds the upper list to start above it, and shifts the upper
	 * index to keep the same upper value. With min 18 and step 1, moving the lower bound from 25
	 * (index 8) to 26 (index 9) moves the list start from 26 to 27, so index 5 (30) becomes 4,
	 * which is still 30.
	 */
	void numberPickerMinOnValueChange(NumberPicker max, int oldVal, int newVal) {

		if (newVal > 0) {
			context.setLastMinSelected((context.getMin() - 1) + newVal);
		} else {
			context.setLastMinSelected(newVal);
		}

		String[] targets = SearchCriteriaNumberPickerEditFragment.getDisplayValues((context.getLastMinSelected() > 0 ? context.getLastMinSelected() : context.getMin()) + context.getStep(), context.getMax(), context.getNoMatter(), context.getInfinite());
		// Read before the range changes, since setMaxValue can clamp the current value.
		int maxIndex = max.getValue();
		// Clearing the displayed values first keeps the picker from reading the old array while
		// its range changes to the new length.
		max.setDisplayedValues(null);
		max.setMinValue(0);
		max.setMaxValue(targets.length - 1);
		max.setDisplayedValues(targets);

		// An upper index of 0 is left alone. setValue does not fire the value-changed listener, so
		// these moves do not rewrite lastMaxSelected.
		if (max.getValue() > 0) {
			if (newVal == 0) { // min reset to the first entry
				max.setValue(context.getLastMaxSelected() - ((context.getMin() + context.getStep()) - 1));

			} else if (newVal > oldVal) { // go right
				// Coming from index 0, the old list started at getMin plus step, so the index is
				// rebuilt from the stored upper value instead of being shifted.
				if (oldVal == 0) {
					max.setValue((context.getLastMaxSelected() - ((context.getLastMinSelected() - 1)) - context.getStep()));
				} else {
					max.setValue(maxIndex - (newVal - oldVal));
				}
			} else { // go left
				max.setValue(max.getValue() + Math.abs(newVal - oldVal));
			}
		} else { // keep current max
			max.setValue(max.getValue());
		}
	}

	/**
	 * The picker passed in is the lower one. Its list is rebuilt to end below the new upper bound,
	 * and its index is kept because that list still starts at getMin.
	 */
	void numberPickerMaxOnValueChange(NumberPicker max, int oldVal, int newVal) {

		if (newVal == 0) {
			context.setLastMaxSelected(newVal);
		} else if (context.getLastMinSelected() == 0) {
			// Index to value against the upper list's start: with lower 0, min 18 and step 1,
			// index 5 gives 5 + 17 + 1 = 23.
			context.setLastMaxSelected((newVal + (context.getMin() - 1)) + context.getStep());
		} else {
			context.setLastMaxSelected((newVal + (context.getLastMinSelected() - 1)) + context.getStep());
		}

		String[] targets = SearchCriteriaNumberPickerEditFragment.getDisplayValues(context.getMin(), getInfiniteUpperBoundForMinDisplayValues(), context.getNoMatter(), null);
		max.setDisplayedValues(null);
		max.setMinValue(0);
		max.setMaxValue(targets.length - 1);
		max.setDisplayedValues(targets);
		max.setValue(max.getValue());

	}

	/**
	 * The stored upper bound, or getMax when that is 0, minus one step. When an infinite entry
	 * exists and the stored upper value is above getMax, one more is taken off: with max 70 and
	 * step 1, a stored 71 gives 69, the same as having no upper bound.
	 */
	private int getInfiniteUpperBoundForMinDisplayValues() {
		int infiniteUpperBound = (context.getLastMaxSelected() > 0 ? context.getLastMaxSelected() : context.getMax()) - context.getStep();
		return (context.getInfinite() != null && context.getLastMaxSelected() > context.getMax()) ? infiniteUpperBound - 1 : infiniteUpperBound;
	}

	/**
	 * commitAllowingStateLoss lets the dialog show after state has been saved. Returns the commit
	 * id, or 0 if adding it threw IllegalStateException.
	 */
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		try {

			transaction.add(this, tag);
			return transaction.commitAllowingStateLoss();

		} catch (IllegalStateException e) {
		}

		return 0;
	}

	/**
	 * Events reach the listener only while this fragment is added and its activity implements
	 * DialogActionListener; otherwise they are dropped.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Fragment must be in activity
		if (isAdded()) {
			// and activity must implement dialog action listener
			if (getActivity() instanceof DialogActionListener) {
				((DialogActionListener) getActivity()).onClick(dialog, which, getTag());
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Fragment must be in activity
		if (isAdded()) {
			// and activity must implement dialog action listener
			if (getActivity() instanceof DialogActionListener) {
				((DialogActionListener) getActivity()).onCancel(dialog, getTag());
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Fragment must be in activity
		if (isAdded()) {
			// and activity must implement dialog action listener
			if (getActivity() instanceof DialogActionListener) {
				((DialogActionListener) getActivity()).onDismiss(dialog, getTag());
			}
		}
	}
}
