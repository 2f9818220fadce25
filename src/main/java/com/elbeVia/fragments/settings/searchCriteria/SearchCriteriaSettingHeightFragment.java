/*
 * Edits the height range with the number picker. The picker runs from 146 to 210, the unit is
 * "cm", and there is no trailing open-ended entry. Unlike the age screen, selections are sent back
 * exactly as chosen, without any mapping of the maximum.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.os.Bundle;
import android.util.Log;

import com.elbeVia.R;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCriteriaSettingHeightFragment extends SearchCriteriaNumberPickerEditFragment
{
	public final String mTag = "SearchCriteriaSettingHeightFragment";
	private static final String TAG = "SearchCriteriaSettingHeightFragment";
	/**
	 * Handed to setStep; the base class stores it and exposes it through getStep.
	 */
	protected static final int STEP = 10;

	public static SearchCriteriaSettingHeightFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingHeightFragment) SearchCriteriaNumberPickerEditFragment.initFragmentInstance(new SearchCriteriaSettingHeightFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_height_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");
		// Without criteria, setup stops early, leaving the range values at zero and the labels
		// unset.
		if (searchCriteriaGson == null)
		{
			Log.w(TAG, "could not read search criteria from bundle args");
			return;
		}
		this.setMinValue(searchCriteriaGson.minHeight);
		this.setMaxValue(searchCriteriaGson.maxHeight);

		this.setLastMinSelected(searchCriteriaGson.minHeight);
		this.setLastMaxSelected(searchCriteriaGson.maxHeight);

		this.setUnit("cm");
		this.setNoMatter(getString(R.string.settingsvc_change_search_criteria_doesnt_matter));
		// Null means the picker list ends at the maximum with no extra entry.
		this.setInfinite(null);
		this.setMin(146);
		this.setMax(210);
		this.setStep(STEP);

	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		JSONObject jsonRequestBody = new JSONObject();

		try
		{
			// Zero bounds are sent as zero, the same value the label shows as no matter.
			jsonRequestBody.put("search_min_height", this.getLastMinSelected());
			jsonRequestBody.put("search_max_height", this.getLastMaxSelected());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return jsonRequestBody;
	}
}
