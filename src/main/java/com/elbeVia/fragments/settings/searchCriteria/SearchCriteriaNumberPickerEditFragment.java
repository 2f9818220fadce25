/*
 * Drives a range editor for one numeric search criterion: subclasses load bounds, labels and the
 * stored minimum and maximum in their bundle setup, this class shows the range as text in a bound
 * view, and a tap opens the number picker dialog, whose button callbacks come back through onClick
 * and onCancel. Two pairs of values are kept: minValue/maxValue hold what was loaded and
 * lastMinSelected/lastMaxSelected hold the current choice, so isChangedValue compares the pairs
 * and reset copies the first over the second. A bound of zero or less is shown as the no-matter
 * text.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.elbeVia.R;
import com.elbeVia.databinding.FragmentSearchCriteriaNumberPickerBinding;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchCriteriaNumberPickerEditFragment extends SearchCriteriaEditFragment implements SearchCriteriaNumberPickerDialogFragment.DialogActionListener
{
	private static final String TAG = "SearchCriteriaNumberPickerEditFragment";

	/**
	 * Picker bounds, exposed through getters; getDisplayValues takes such a pair and lists every
	 * integer between them.
	 */
	private int min;
	private int max;
	private int step;
	private String noMatter;
	private String unit;
	/**
	 * Values loaded at setup, kept as the baseline that reset restores and isChangedValue compares
	 * against.
	 */
	private int minValue;
	private int maxValue;
	/**
	 * Label for an extra entry after max; null means the list has no such entry.
	 */
	private String infinite;
	/**
	 * Current choice, written through the setters and read to build the label and, in subclasses,
	 * the request body.
	 */
	private int lastMinSelected;
	private int lastMaxSelected;

	/**
	 * Builds the picker entries: the no-matter label first, then every integer from min to max,
	 * then infinite when it is not null. For min 18, max 70 and "70+" that gives 55 entries, with
	 * the no-matter label at index 0 and "70+" at index 54; if min exceeds max, only the labels
	 * remain.
	 */
	public static String[] getDisplayValues(int min, int max, String noMatter, String infinite)
	{
		List<String> list = new ArrayList<>();

		list.add(noMatter);

		for (int i = min; i <= max; i++)
		{
			list.add(String.valueOf(i));
		}

		if (infinite != null)
		{
			list.add(infinite);
		}

		return list.toArray(new String[0]);
	}

	/**
	 * Hook for how the upper bound is printed; here it is the plain number, and subclasses may
	 * return a label instead.
	 */
	protected String getLastMaxSelectedForDisplay()
	{
		return String.valueOf(getLastMaxSelected());
	}

	private FragmentSearchCriteriaNumberPickerBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept in a field because reset and onClick write the label through it later, so those
		// calls need the view to exist.
		binding = FragmentSearchCriteriaNumberPickerBinding.inflate(getLayoutInflater(), container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		TextView nameView = view.findViewById(R.id.name);
		nameView.setText(this.title);

		inflater = getLayoutInflater();

		// The label is built from the current selections; tapping it opens the picker, titled with
		// the inherited name.
		binding.searchCriteriaNumberPickerValue.setText(this.getAgeValueTex());
		binding.searchCriteriaNumberPickerValue.setOnClickListener(v -> show(name));
	}

	/**
	 * Picks one of four forms by which bounds are above zero. With unit "cm", min 150 and max 0 it
	 * returns "150 cm - " followed by the no-matter text; with both at zero it returns the
	 * no-matter text alone.
	 */
	public String getAgeValueTex()
	{
		if (getLastMaxSelected() > 0)
		{
			if (getLastMinSelected() > 0)
			{
				return getLastMinSelected() + " - " + getLastMaxSelectedForDisplay() + " " + getUnit();
			}
			else
			{
				return getNoMatter() + " - " + getLastMaxSelectedForDisplay() + " " + getUnit();
			}
		}
		else
		{
			if (getLastMinSelected() > 0)
			{
				return getLastMinSelected() + " " + getUnit() + " - " + getNoMatter();
			}
			else
			{
				return getNoMatter();
			}
		}
	}

	public static final String DIALOG_NUMBER_PICKER = "dialog_number_picker";

	/**
	 * Opens the picker under DIALOG_NUMBER_PICKER, the tag onClick and onCancel use to tell its
	 * callbacks from the cancel-edit confirmation; the title must be a String because it is cast.
	 */
	public void show(CharSequence title)
	{
		SearchCriteriaNumberPickerDialogFragment.newInstance(this, (String) title,
				R.layout.layout_dialog_number_picker, "Ok", "Cancel")
				.show(getParentFragmentManager(), DIALOG_NUMBER_PICKER);
	}

	@Override
	public boolean isChangedValue()
	{
		// True as soon as either bound differs from the value loaded at setup.
		return (getLastMinSelected() != getMinValue()) || (getLastMaxSelected() != getMaxValue());
	}

	/**
	 * Puts both selections back to their loaded values, so isChangedValue turns false, then
	 * refreshes the label.
	 */
	public void reset()
	{
		setLastMinSelected(getMinValue());
		setLastMaxSelected(getMaxValue());
		binding.searchCriteriaNumberPickerValue.setText(this.getAgeValueTex());
	}

	@Override
	public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions ao)
	{
		ao.title = getTitle();
		ao.homeAsUpIcon = R.drawable.ic_action_navigation_arrow_back;
		ao.homeAsUpContentDescription = context.getString(R.string.button_cancel);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, String tag)
	{
		// Discarding edits was confirmed: revert first, then leave the screen only while the
		// activity is still alive.
		if ("confirm_cancel_edit".equals(tag) && (which == DialogInterface.BUTTON_POSITIVE))
		{
			reset();
			if (Util.isActivityAlive(getActivity()))
			{
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
		else if ((DIALOG_NUMBER_PICKER.equals(tag)) && (which == DialogInterface.BUTTON_POSITIVE))
		{
			// Only the label is refreshed here; it shows whatever the selection fields hold at
			// this point.
			binding.searchCriteriaNumberPickerValue.setText(this.getAgeValueTex());
		}
		else if (DIALOG_NUMBER_PICKER.equals(tag) && (which == DialogInterface.BUTTON_NEUTRAL))
		{
			// The neutral button reverts to the loaded values.
			reset();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog, String tag)
	{
		// Cancelling the number picker also reverts, the same as the neutral button.
		if (DIALOG_NUMBER_PICKER.equals(tag))
		{
			reset();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog, String tag)
	{
	}


	@Override
	public String getTrackingScreenName()
	{
		// The fragment tag is appended, so screens with different tags report different names.
		return "Settings - Search Criteria - " + getTag();
	}

	@Override
	public ActionBar getActionBar()
	{
		BaseActivity ba = getBaseActivity();
		if (ba == null)
		{
			// With no base activity there is no action bar to return.
			return null;
		}

		return ba.getSupportActionBar();
	}

	public int getMin()
	{
		return min;
	}

	public int getMax()
	{
		return max;
	}

	public int getStep()
	{
		return step;
	}

	public String getNoMatter()
	{
		return noMatter;
	}

	public String getInfinite()
	{
		return infinite;
	}

	public int getLastMinSelected()
	{
		return lastMinSelected;
	}

	public void setLastMinSelected(int lastMinSelected)
	{
		this.lastMinSelected = lastMinSelected;
	}

	public int getLastMaxSelected()
	{
		return lastMaxSelected;
	}

	public void setLastMaxSelected(int lastMaxSelected)
	{
		this.lastMaxSelected = lastMaxSelected;
	}

	public void setNoMatter(String noMatter)
	{
		this.noMatter = noMatter;
	}

	public void setMin(int min)
	{
		this.min = min;
	}

	public void setMax(int max)
	{
		this.max = max;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	public int getMinValue()
	{
		return minValue;
	}

	public void setMinValue(int minValue)
	{
		this.minValue = minValue;
	}

	public int getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
	}

	public void setInfinite(String infinite)
	{
		this.infinite = infinite;
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}
}
