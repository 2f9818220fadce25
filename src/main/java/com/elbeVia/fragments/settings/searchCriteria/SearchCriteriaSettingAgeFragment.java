/*
 * Edits the age range with the number picker: ages 18 to 70, plus a trailing "70+" entry. A
 * maximum above 70 is stored as 85. On load, any maximum above 71 is clamped to 71, which is shown
 * as "70+" and sent back as 85, so a saved "70+" survives the round trip.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.os.Bundle;

import com.elbeVia.R;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCriteriaSettingAgeFragment extends SearchCriteriaNumberPickerEditFragment
{
	private static final String TAG = "SearchCriteriaSettingAgeFragment";
	protected static final int MIN = 18;
	protected static final int MAX = 70;
	protected static final int MAX_OVER_MAPPING = 85;  // value to save in case of MAX + infinite symbol
	protected static final int STEP = 1;

	public static SearchCriteriaSettingAgeFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingAgeFragment) SearchCriteriaNumberPickerEditFragment.initFragmentInstance(new SearchCriteriaSettingAgeFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_age_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");

		this.setMinValue(searchCriteriaGson.minAge);
		// A stored maximum above MAX (85 once "70+" was saved) sits on the "70+" entry, MAX + 1.
		this.setMaxValue(Math.min(searchCriteriaGson.maxAge, MAX + 1));

		this.setLastMinSelected(searchCriteriaGson.minAge);
		// This uses the same clamp as the baseline, so a freshly loaded range reports no change.
		this.setLastMaxSelected(Math.min(searchCriteriaGson.maxAge, MAX + 1));

		this.setUnit(getString(R.string.settingsvc_change_search_criteria_age_unit));
		this.setNoMatter(getString(R.string.settingsvc_change_search_criteria_doesnt_matter));
		// Adds the entry that follows MAX in the picker list.
		this.setInfinite("70+");
		this.setMin(MIN);
		this.setMax(MAX);
		this.setStep(STEP);
	}

	public final String mTag = "SearchCriteriaSettingAgeFragment";

	@Override
	protected String getLastMaxSelectedForDisplay()
	{
		// Any maximum above MAX, which after the load clamp means 71, is shown as the "70+" label
		// instead of its number.
		if (this.getLastMaxSelected() > MAX)
		{
			return "70+";
		}

		return String.valueOf(this.getLastMaxSelected());
	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		JSONObject jsonRequestBody = new JSONObject();

		try
		{
			// The minimum is sent exactly as selected; zero stays zero.
			jsonRequestBody.put("search_min_age", this.getLastMinSelected());

			// max age and infinite
			final int maxAge;
			// A selection of 71 is sent as 85, while 70 or below is sent unchanged.
			if (this.getLastMaxSelected() > MAX)
			{
				maxAge = MAX_OVER_MAPPING;
			}
			else
			{
				maxAge = this.getLastMaxSelected();
			}
			jsonRequestBody.put("search_max_age", maxAge);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return jsonRequestBody;
	}
}
