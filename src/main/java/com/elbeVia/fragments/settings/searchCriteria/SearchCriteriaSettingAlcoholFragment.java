/*
 * Edits the alcohol criterion as a single-choice check list. The stored value is wrapped as a
 * one-item raw value list beside the options from the criteria model, the inherited single-choice
 * handler manages the ticks, and the request body carries the ticked option's key under
 * "search_alcohol".
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.os.Bundle;
import android.widget.CheckedTextView;

import com.elbeVia.R;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCriteriaSettingAlcoholFragment extends SearchCriteriaCheckBoxEditFragment
{
	public final String mTag = "SearchCriteriaSettingAlcoholFragment";
	private static final String TAG = "SearchCriteriaSettingAlcoholFragment";

	public static SearchCriteriaSettingAlcoholFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingAlcoholFragment) SearchCriteriaCheckBoxEditFragment.initFragmentInstance(new SearchCriteriaSettingAlcoholFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_alcohol_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");
		ArrayList<String> rawValuesSet = new ArrayList<>();
		// A one-element list, because the inherited setter takes a list while this criterion holds
		// a single value.
		rawValuesSet.add(searchCriteriaGson.alcohol);
		this.setRawValues(rawValuesSet);
		this.setOptions(searchCriteriaGson.alcoholOptions);
	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		JSONObject jsonRequestBody = new JSONObject();
		try
		{
			// Walks the inherited checkedBoxes map; when nothing is ticked, the body stays an
			// empty object.
			for (Map.Entry<String, Boolean> n : this.checkedBoxes.entrySet())
			{
				if (n.getValue())
				{
					jsonRequestBody.put("search_alcohol", n.getKey());
				}
			}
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
		// Single-choice tick handling comes from the superclass.
		this.onSingleCheckedChanged(ctv, isChecked, doesNoPreferenceExist);
	}

	public final int max = 1;

}
