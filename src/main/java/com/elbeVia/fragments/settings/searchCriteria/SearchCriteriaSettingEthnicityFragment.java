/*
 * Edits ethnicity as a multi-choice check list. The stored values arrive already split into a
 * list, each ticked option key is collected, and the whole set is sent as one JSON array under
 * "search_ethnicity".
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.os.Bundle;
import android.widget.CheckedTextView;

import com.elbeVia.R;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCriteriaSettingEthnicityFragment extends SearchCriteriaCheckBoxEditFragment
{
	public final String mTag = "SearchCriteriaSettingEthnicityFragment";
	private static final String TAG = "SearchCriteriaSettingEthnicityFragment";

	public static SearchCriteriaSettingEthnicityFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingEthnicityFragment) SearchCriteriaCheckBoxEditFragment.initFragmentInstance(new SearchCriteriaSettingEthnicityFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_ethnicity_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");
		// The model's list is cast to ArrayList to suit the inherited setter.
		this.setRawValues((ArrayList<String>) searchCriteriaGson.ethnicityCsvToArray);
		this.setOptions(searchCriteriaGson.ethnicityOptions);
	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		JSONObject jsonRequestBody = new JSONObject();
		ArrayList<String> ethnicities = new ArrayList<>();
		// Keys come from the inherited checkedBoxes map, so their order follows that map's
		// iteration.
		for (Map.Entry<String, Boolean> n : this.checkedBoxes.entrySet())
		{
			if (n.getValue())
			{
				ethnicities.add(n.getKey());
			}
		}
		try
		{
			// The key is sent even when nothing is ticked, as an empty array, whereas the
			// single-choice screens then leave it out.
			jsonRequestBody.put("search_ethnicity", new JSONArray(ethnicities));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return jsonRequestBody;
	}

	@Override
	public void onCheckedChanged(CheckedTextView ctv, boolean isChecked, boolean doesNoPreferenceExist)
	{
		// Multi-choice tick handling is inherited; the "0" argument is passed through to it as
		// given.
		super.onNoPreferenceCheckedChanged(ctv, isChecked, doesNoPreferenceExist, "0");
	}
}
