/*
 * Edits family status as a multi-choice check list. The stored values come as a list from the
 * criteria model, every ticked option key is gathered, and the set goes out as a JSON array under
 * "search_family". Tick handling is the inherited multi-choice logic.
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

public class SearchCriteriaSettingFamilyStatusFragment extends SearchCriteriaCheckBoxEditFragment
{
	public final String mTag = "SearchCriteriaSettingFamilyStatusFragment";
	private static final String TAG = "SearchCriteriaSettingFamilyStatusFragment";

	public static SearchCriteriaSettingFamilyStatusFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingFamilyStatusFragment) SearchCriteriaCheckBoxEditFragment.initFragmentInstance(new SearchCriteriaSettingFamilyStatusFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_family_status_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");

		// The list from the model is cast to ArrayList for setRawValues.
		this.setRawValues((ArrayList<String>) searchCriteriaGson.familyCsvToArray);
		this.setOptions(searchCriteriaGson.familyOptions);
	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		JSONObject jsonRequestBody = new JSONObject();
		ArrayList<String> familyStatus = new ArrayList<>();
		// Collects every ticked key from the inherited checkedBoxes map, in that map's iteration
		// order.
		for (Map.Entry<String, Boolean> n : this.checkedBoxes.entrySet())
		{
			if (n.getValue())
			{
				familyStatus.add(n.getKey());
			}
		}
		try
		{
			// An empty array is still sent when no box is ticked.
			jsonRequestBody.put("search_family", new JSONArray(familyStatus));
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
		// Same inherited multi-choice handler and "0" argument as the ethnicity screen.
		super.onNoPreferenceCheckedChanged(ctv, isChecked, doesNoPreferenceExist, "0");
	}
}
