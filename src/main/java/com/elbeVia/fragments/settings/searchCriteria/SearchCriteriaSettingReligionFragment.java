/*
 * Edits the religion search criterion: a list of religion choices, followed by a header and nested
 * denomination choices that are shown only while the "1" religion item is checked.
 * setUpFragmentFromBundle loads the options and current selections from the bundled
 * SearchCriteriaGson. onAttach then seeds checkedBoxesDenomination from those selections, and
 * onViewCreated inflates the items. Religion items are tagged with their option key and
 * denomination items with "1." plus their key, so onCheckedChanged tells them apart by the dot.
 * buildJsonRequestBody merges both selections into one search_religion array.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;
import com.elbeVia.utils.widgets.RobotoCheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCriteriaSettingReligionFragment extends
		SearchCriteriaCheckBoxEditFragment {
	public final String mTag = SearchCriteriaSettingReligionFragment.class.getSimpleName();
	private static final String TAG = "SearchCriteriaSettingReligionFragment";
	/**
	 * This religion key owns the denominations and is also the prefix of every denomination tag,
	 * so key "4" is tagged "1.4".
	 */
	private final String RELIGION_MUSLIM = "1";
	private final String NO_PREFERENCE_VALUE = "0";
	/**
	 * Denomination keys selected when loaded from the bundle; isChangedValue and onAttach compare
	 * item states against this list.
	 */
	private ArrayList<String> rawValuesDenomination = null;
	private Map<String, String> optionsDenomination = null;
	private String denomination = null;
	private CharSequence titleDenomination = null;
	/**
	 * Tag of the denomination item most recently toggled with fireSaveTimer set.
	 */
	public String lastCheckedDenomination = null;
	/**
	 * Checked state per denomination tag ("1.<key>"), kept apart from the inherited checkedBoxes,
	 * which is read with plain religion keys.
	 */
	public HashMap<String, Boolean> checkedBoxesDenomination = new HashMap<String, Boolean>();
	/**
	 * Holds the header and every denomination item, which updateDenominationChoiceVisibility shows
	 * or hides together.
	 */
	private final ArrayList<View> denominationViews = new ArrayList<View>();

	public static SearchCriteriaSettingReligionFragment newInstance(CharSequence category,
			SearchCriteriaGson criteriaModel) {
		SearchCriteriaSettingReligionFragment fragment = new SearchCriteriaSettingReligionFragment();
		return (SearchCriteriaSettingReligionFragment) initFragmentInstance(fragment, category, criteriaModel);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle) {
		title = getString(R.string.settingsvc_change_search_criteria_religion_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle
				.getSerializable("searchCriteriaGson");
		setRawValues((ArrayList<String>) searchCriteriaGson.religionCsvToArray);
		setOptions(searchCriteriaGson.religionOptions);

		ArrayList<String> selectedDenominationRawList = (ArrayList<String>) searchCriteriaGson.denominationsCsvToArray;
		setTitleDenomination(getString(R.string.settingsvc_change_search_criteria_denomination_summary));
		setRawValuesDenomination(selectedDenominationRawList);
		setOptionsDenomination(searchCriteriaGson.denominationsOptions);
		setDenomination(searchCriteriaGson.denomination);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextView textView = (TextView) view.findViewById(R.id.name);
		textView.setText(title);
		uiElementsContainer = (ViewGroup) view
				.findViewById(R.id.search_criteria_choices);
		uiElementsContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				this);

		inflater = getLayoutInflater();
		for (Map.Entry<String, String> entry : getOptions().entrySet()) {
			RobotoCheckedTextView checkedText = (RobotoCheckedTextView) inflater
					.inflate(R.layout.choice_list_item, uiElementsContainer,
							false);
			addChoiceItem(uiElementsContainer, checkedText, entry,
					entry.getKey(), true);
		}
		for (Map.Entry<String, String> entry : getOptions().entrySet()) {
			setChoiceItemValue(uiElementsContainer, entry, getRawValues(),
					entry.getKey());
		}

		TextView textCustom = (TextView) inflater.inflate(
				R.layout.choice_header, uiElementsContainer, false);
		
		textCustom.setText(getTitleDenomination());
		
		// The header is added to denominationViews so it hides and shows with the denomination
		// items.
		denominationViews.add(textCustom);
		uiElementsContainer.addView(textCustom);

		for (Map.Entry<String, String> entry : getOptionsDenomination()
				.entrySet()) {
			RobotoCheckedTextView checkedText = (RobotoCheckedTextView) inflater
					.inflate(R.layout.choice_list_item, uiElementsContainer,
							false);
			// The tag is "1." plus the option key, so key "4" becomes "1.4"; onCheckedChanged
			// routes clicks by that dot.
			addChoiceItem(uiElementsContainer, checkedText, entry,
					RELIGION_MUSLIM+"."+entry.getKey(), true);
			denominationViews.add(checkedText);
		}
		for (Map.Entry<String, String> entry : getOptionsDenomination()
				.entrySet()) {
			setChoiceItemValue(uiElementsContainer, entry,
					getRawValuesDenomination(), RELIGION_MUSLIM+"."+entry.getKey());
		}

		// The denomination section starts hidden unless the "1" religion is already checked.
		updateDenominationChoiceVisibility();
	}

	@Override
	public boolean isChangedValue() {
		boolean isChanged = super.isChangedValue();
		
		//No need to check if there is already a change
		if(isChanged)
			return true;
		
		// A denomination item counts as changed when its checked state differs from whether its
		// key is in the loaded raw list; with raw ["4"] and item "1.4" unchecked, this returns
		// true.
		for (Map.Entry<String, String> entry : getOptionsDenomination().entrySet()) {
			RobotoCheckedTextView checkedText = (RobotoCheckedTextView) uiElementsContainer.findViewWithTag(RELIGION_MUSLIM+"."+entry.getKey());
			// Items not found by tag are skipped rather than treated as changed.
			if (checkedText == null)
				continue;
			
			if(getRawValuesDenomination().contains(entry.getKey())){	
				if(!checkedText.isChecked()){
					return true;
				}
			} else {
				if(checkedText.isChecked()){
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	protected JSONObject buildJsonRequestBody() {
		Set<String> requestValues = new HashSet<String>();
		JSONObject jo = new JSONObject();

		// Checked religion keys are sent as they are.
		for (Map.Entry<String, Boolean> entry : checkedBoxes.entrySet()) {
			if (entry.getValue())
				requestValues.add(entry.getKey());
		}
		
		// Denomination tags lose their "1." prefix, so "1.4" contributes "4". The Set keeps a key
		// only once; religion {"1":true} plus denomination {"1.4":true} gives search_religion
		// ["1","4"] in no fixed order.
		for (Map.Entry<String, Boolean> entry : checkedBoxesDenomination.entrySet()) {
			if (entry.getValue())
				requestValues.add(entry.getKey().split("\\.")[1]);
		}

		try {
			jo.put("search_religion", new JSONArray(requestValues));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	private void updateDenominationChoiceVisibility() {
		// The whole denomination section is visible only while checkedBoxes maps "1" to true.
		if (checkedBoxes.get(RELIGION_MUSLIM)) {
            for (View view : denominationViews) {
                view.setVisibility(View.VISIBLE);
            }
		} else {
            for (View view : denominationViews) {
                view.setVisibility(View.GONE);
            }
		}
	}

	@Override
	public void onCheckedChanged(CheckedTextView chkBox, boolean isChecked,
			boolean fireSaveTimer) {

		String tag = (String) chkBox.getTag();

		// Tags without a dot belong to religion items and go through the no-preference handling
		// with key "0".
		if (!tag.contains(".")) {
			onNoPreferenceCheckedChanged(chkBox, isChecked, fireSaveTimer,
					NO_PREFERENCE_VALUE);
			// Checking or unchecking "1" sets every denomination item to the same state and then
			// refreshes the section's visibility.
			if (tag.equals(RELIGION_MUSLIM)) {
				for (Map.Entry<String, String> entry : getOptionsDenomination()
						.entrySet()) {
					RobotoCheckedTextView checkedText = (RobotoCheckedTextView) uiElementsContainer
							.findViewWithTag(RELIGION_MUSLIM+"."+entry.getKey());
					if (checkedText == null)
						continue;

					checkedText.setChecked(isChecked);
				}
				updateDenominationChoiceVisibility();
			}
		} else {
			// A denomination click only updates checkedBoxesDenomination and leaves the religion
			// selection as it is.
			checkedBoxesDenomination.put(tag, isChecked);
			if(fireSaveTimer)
				lastCheckedDenomination = tag;
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
		// A fresh map means onAttach rebuilds the states from the loaded values instead of keeping
		// earlier clicks.
		checkedBoxesDenomination = new HashMap<String, Boolean>();
	}

	@Override
	public void onAttach(Context act) {
		super.onAttach(act);
		
	    // Requires optionsDenomination and rawValuesDenomination to be set already by
	    // setUpFragmentFromBundle. Each tag "1.<key>" starts checked exactly when its key is in
	    // the raw list.
	    for (Map.Entry<String, String> entry : getOptionsDenomination().entrySet()) {
	    	checkedBoxesDenomination.put(RELIGION_MUSLIM+"."+ entry.getKey(), 
	    			getRawValuesDenomination().contains(entry.getKey()));
	    }	
	}
	
	public ArrayList<String> getRawValuesDenomination() {
		return rawValuesDenomination;
	}

	public void setRawValuesDenomination(ArrayList<String> rawValuesDenomination) {
		this.rawValuesDenomination = rawValuesDenomination;
	}

	public Map<String, String> getOptionsDenomination() {
		return optionsDenomination;
	}

	public void setOptionsDenomination(Map<String, String> optionsDenomination) {
		this.optionsDenomination = optionsDenomination;
	}

	public String getDenomination() {
		return denomination;
	}

	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}

	public CharSequence getTitleDenomination() {
		return titleDenomination;
	}

	public void setTitleDenomination(CharSequence titleDenomination) {
		this.titleDenomination = titleDenomination;
	}
}
