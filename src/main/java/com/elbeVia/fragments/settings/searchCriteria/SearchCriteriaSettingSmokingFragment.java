/*
 * Edits the smoking search criterion as a single-choice list. setUpFragmentFromBundle wraps the
 * stored smoker value in a one-element raw list and takes the choices from smokerOptions. Clicks
 * go to the inherited onSingleCheckedChanged, and buildJsonRequestBody sends the checked key as
 * search_smoker.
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

/**
 * Fragment for single choice
 *
 */
public class SearchCriteriaSettingSmokingFragment extends
        SearchCriteriaCheckBoxEditFragment {

    public final String mTag = SearchCriteriaSettingSmokingFragment.class.getSimpleName();
    @SuppressWarnings("unused")
    private static final String TAG = "SearchCriteriaSettingSmokingFragment";
    public final int max = 1;

    public static SearchCriteriaSettingSmokingFragment newInstance(CharSequence category,
                                                                   SearchCriteriaGson criteriaModel) {
        SearchCriteriaSettingSmokingFragment fragment = new SearchCriteriaSettingSmokingFragment();
        return (SearchCriteriaSettingSmokingFragment) initFragmentInstance(fragment, category, criteriaModel);
    }

    @Override
    public void setUpFragmentFromBundle(Bundle bundle) {
        title = getString(R.string.settingsvc_change_search_criteria_smoking_summary);
        SearchCriteriaGson searchCriteriaGson = (SearchCriteriaGson) bundle
                .getSerializable("searchCriteriaGson");
        // The raw values hold only the current smoker value, for example ["2"].
        ArrayList<String> scg = new ArrayList<String>();
        scg.add(searchCriteriaGson.smoker);
        setRawValues(scg);
        setOptions(searchCriteriaGson.smokerOptions);
    }

    @Override
    protected JSONObject buildJsonRequestBody() {
        JSONObject jo = new JSONObject();
        try {
            // Sending Smoking preference
            for (Map.Entry<String, Boolean> entry : checkedBoxes.entrySet()) {
                // put replaces any earlier value under search_smoker, so if several entries are
                // checked, the last one iterated is sent. With none checked, the body stays an
                // empty object. For example, {"2": true} gives {"search_smoker":"2"}.
                if (entry.getValue())
                    jo.put("search_smoker", entry.getKey());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void onCheckedChanged(CheckedTextView chkBox, boolean isChecked,
                                 boolean fireSaveTimer) {
        onSingleCheckedChanged(chkBox, isChecked, fireSaveTimer);
    }
}
