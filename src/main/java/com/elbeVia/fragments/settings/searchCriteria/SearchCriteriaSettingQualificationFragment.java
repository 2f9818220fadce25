/*
 * Shows the qualification criterion as read-only text. Setup copies the display string from the
 * criteria model into the value text, the view comes from a plain layout, and the request body is
 * always empty, so this screen contributes no fields.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbeVia.R;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;

import org.json.JSONObject;

public class SearchCriteriaSettingQualificationFragment extends SearchCriteriaNoChoiceEditFragment
{
	public final String mTag = "SearchCriteriaSettingQualificationFragment";
	private static final String TAG = "SearchCriteriaSettingQualificationFragment";


	public static SearchCriteriaSettingQualificationFragment newInstance(CharSequence title, SearchCriteriaGson searchCriteriaGson)
	{
		return (SearchCriteriaSettingQualificationFragment) SearchCriteriaNoChoiceEditFragment.initFragmentInstance(new SearchCriteriaSettingQualificationFragment(), title, searchCriteriaGson);
	}

	@Override
	public void setUpFragmentFromBundle(Bundle bundle)
	{
		this.title = getString(R.string.settingsvc_change_search_criteria_qualification_summary);
		SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle.getSerializable("searchCriteriaGson");
		this.setValueText(searchCriteriaGson.qualificationDisplay);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated directly rather than through a binding; the container is passed for layout but
		// the view is not attached to it.
		return inflater.inflate(R.layout.fragment_search_criteria_no_choice, container, false);
	}

	@Override
	protected JSONObject buildJsonRequestBody()
	{
		// An empty object, since there is no choice here to send.
		return new JSONObject();
	}
}
