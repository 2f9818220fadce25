/*
 * Edits the children criterion as a single-choice check list. The one stored value is wrapped in a
 * list for the inherited setter, options come from the criteria model, and the ticked option's key
 * is sent under "search_kids". The tick logic itself lives in the superclass.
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

public class SearchCriteriaSettingChildrenFragment extends SearchCriteriaCheckBoxEditFragment
{
	public final String mTag = "SearchCriteriaSettingChildrenFragment";
	private static final String TAG = "SearchCriteriaSettingChildrenFragment";
	public static SearchCriteriaSettingChildrenFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingChildrenFragment) SearchCriteriaCheckBoxEditFragment.initFragmentInstance(new SearchCriteriaSettingChildrenFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_children_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");

		ArrayList<String> rawValuesSet = new ArrayList<>();
		// A single stored value, wrapped because setRawValues takes a list.
		rawValuesSet.add(searchCriteriaGson.kids);
		this.setRawValues(rawValuesSet);
		this.setOptions(searchCriteriaGson.kidsOptions);
	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		JSONObject jsonRequestBody = new JSONObject();
		try
		{
			// Reads the inherited checkedBoxes map; with no ticked entry the key is left out and
			// the body is empty.
			for (Map.Entry<String, Boolean> n : this.checkedBoxes.entrySet())
			{
				if (n.getValue())
				{
					jsonRequestBody.put("search_kids", n.getKey());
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
		// Delegates to the inherited single-choice handler.
		super.onSingleCheckedChanged(ctv, isChecked, doesNoPreferenceExist);
	}
}
