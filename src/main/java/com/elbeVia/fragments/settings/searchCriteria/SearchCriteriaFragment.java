/*
 * Shows ten search-criteria preferences loaded from XML, fills their summaries from a
 * search-criteria response fetched over Volley, and opens an edit screen for whichever one is
 * tapped. onCreate registers this fragment as the click listener of each preference and then
 * starts the request. The response handler stores the SearchCriteriaGson that each edit screen
 * later receives. The BaseActivity held from onAttach until onDetach supplies both the context for
 * the request and pushFragment for the edit screens, so both paths need the fragment to be
 * attached. Family status opens only for premium users; other users are sent to the activity's
 * restricted screen.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.responses.SearchCriteriaMainResponseGson;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.preference.PreferenceFragment;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SearchCriteriaRequestHolder;

/**
 * A simple fragment from which you can customize search criterias that are to be used on search operation results.
 */
public class SearchCriteriaFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

	private static final String TAG = SearchCriteriaFragment.class.getSimpleName();

	/**
	 * Each field is set in createSearchCriteriaSettingsView from its XML key, and
	 * onPreferenceClick compares against them by reference to pick the edit screen.
	 */
	private Preference alcoholPref, ethnicityPref, smokingPref, familyStatusPref,
			childrenPref, locationPref, religionPref, agePref, heightPref, qualificationPref;
	/**
	 * Null until the first response arrives, replaced on every refresh, and handed as it stands to
	 * whichever edit screen opens next.
	 */
	private SearchCriteriaGson searchCriteriaGson;

	/**
	 * Set in onAttach and cleared in onDetach; the request and every onOpen method read it.
	 */
	private BaseActivity activity;

	@Override
	public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
		options.title = context.getString(R.string.settingsvc_search_criteria_section_header);
	}

	/**
	 * Receives failures of the criteria request, since this fragment is passed as its error
	 * listener; the failure is only logged, and the summaries keep whatever they showed before.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(TAG, error.toString());
	}

	private void setSearchCriteriaResponseGson(SearchCriteriaGson searchCriteriaGson) {
		this.searchCriteriaGson = searchCriteriaGson;
	}

	/**
	 * Runs from onCreate after addPreferencesFromResource, so findPreference can resolve each key;
	 * every key must exist in the preference XML, because each result is used without a null
	 * check.
	 */
	private void createSearchCriteriaSettingsView() {
		smokingPref = findPreference("settingsvc_search_criteria_smoking");
		smokingPref.setOnPreferenceClickListener(this);

		alcoholPref = findPreference("settingsvc_search_criteria_alcohol");
		alcoholPref.setOnPreferenceClickListener(this);

		familyStatusPref = findPreference("settingsvc_search_criteria_family_status");
		familyStatusPref.setOnPreferenceClickListener(this);

		childrenPref = findPreference("settingsvc_search_criteria_children");
		childrenPref.setOnPreferenceClickListener(this);

		agePref = findPreference("settingsvc_search_criteria_age");
		agePref.setOnPreferenceClickListener(this);

		heightPref = findPreference("settingsvc_search_criteria_height");
		heightPref.setOnPreferenceClickListener(this);

		religionPref = findPreference("settingsvc_search_criteria_religion");
		religionPref.setOnPreferenceClickListener(this);

		ethnicityPref = findPreference("settingsvc_search_criteria_ethnicity");
		ethnicityPref.setOnPreferenceClickListener(this);

		locationPref = findPreference("settingsvc_search_criteria_location");
		locationPref.setOnPreferenceClickListener(this);

		qualificationPref = findPreference("settingsvc_search_criteria_qualification");
		qualificationPref.setOnPreferenceClickListener(this);

		// The first fetch starts only once all ten preferences are assigned, since the response
		// handler writes a summary to each of them.
		refreshSearchCriteriaSettingsView();
	}

	/**
	 * On success, stores the response's search block and sets every summary. Smoking, alcohol and
	 * children show the option label looked up by the stored selection; the other seven copy a
	 * display string from the response, with location taking distanceDisplay.
	 */
	private void refreshSearchCriteriaSettingsView() {
		// The application context comes from the attached activity, so this must run between
		// onAttach and onDetach.
		VolleyClientUtils.performVolleyTask(new SearchCriteriaRequestHolder(activity.getApplicationContext()), (SearchCriteriaMainResponseGson response) -> {
			setSearchCriteriaResponseGson(response.response.search);
			smokingPref.setSummary(searchCriteriaGson.smokerOptions.get(searchCriteriaGson.smoker));
			alcoholPref.setSummary(searchCriteriaGson.alcoholOptions.get(searchCriteriaGson.alcohol));
			familyStatusPref.setSummary(searchCriteriaGson.familyDisplay);
			childrenPref.setSummary(searchCriteriaGson.kidsOptions.get(searchCriteriaGson.kids));
			agePref.setSummary(searchCriteriaGson.ageDisplay);
			heightPref.setSummary(searchCriteriaGson.heightDisplay);
			religionPref.setSummary(searchCriteriaGson.religionDisplay);
			ethnicityPref.setSummary(searchCriteriaGson.ethnicityDisplay);
			locationPref.setSummary(searchCriteriaGson.distanceDisplay);
			qualificationPref.setSummary(searchCriteriaGson.qualificationDisplay);
		}, this);
	}

	/**
	 * addPreferencesFromResource has to come first, because the findPreference calls in
	 * createSearchCriteriaSettingsView need the inflated hierarchy.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.fragment_search_criteria_preference);
		createSearchCriteriaSettingsView();
	}

	/**
	 * Re-fetches the criteria and rewrites the summaries, using the same request as the fetch
	 * started in onCreate.
	 */
	public void refresh() {
		refreshSearchCriteriaSettingsView();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context argument is not used; getActivity() is cast to BaseActivity, so the host
		// must be one.
		activity = (BaseActivity) getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	/**
	 * Initializes the action bar of a {@link PreferenceScreen}, given the following usual hierarchy:
	 * <br>
	 * <br>
	 * <code>android.R.id.content</code> : {@link FrameLayout}<br>
	 * <code>XXX</code>: {@link LinearLayout}<br>
	 * <code>android.R.id.home</code>: home button<br>
	 *
	 * @param preferenceScreen a screen to adapt
	 */
	private static void initializeActionBar(PreferenceScreen preferenceScreen) {

		// getDialog is null while the screen's dialog is not showing, and in that case nothing is
		// changed.
		final Dialog dialog = preferenceScreen.getDialog();

		if (dialog != null) {

			// Initialize the action bar
			if (dialog.getActionBar() != null) {
				dialog.getActionBar().setDisplayHomeAsUpEnabled(true);
			}

			// Apply custom home button area click listener to close the PreferenceScreen
			// because PreferenceScreens are dialogs which swallow
			// events instead of passing to the activity

			View homeBtn = dialog.findViewById(android.R.id.home);

			if (homeBtn != null) {
				final View.OnClickListener dismissDialogClickListener = view -> dialog.dismiss();

				// Get the parent view of the home button
				// to react to clicks on the larger area around it.
				ViewParent homeBtnContainer = homeBtn.getParent();

				// If the home button sits in a FrameLayout, the click listener goes on
				// the container above it instead of the button
				if (homeBtnContainer instanceof FrameLayout) {
					// With the button inside a FrameLayout, a LinearLayout one level higher takes
					// the listener, so taps anywhere on that strip close the dialog; any other
					// grandparent leaves the listener on the FrameLayout.
					ViewGroup potentialContainer = (ViewGroup) homeBtnContainer.getParent();

					if (potentialContainer instanceof LinearLayout) {

						// This view is usually the view that is returned by the onCreateView()
						potentialContainer.setOnClickListener(dismissDialogClickListener);

					} else {
						// This view is usually the home button container, whose onClick()
						// is only called on TOUCH UP events
						((FrameLayout) homeBtnContainer).setOnClickListener(dismissDialogClickListener);
					}

				} else {
					// No home button container, so listen on the button itself
					homeBtn.setOnClickListener(dismissDialogClickListener);
				}
			}

		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Only PreferenceScreen instances get the action-bar setup. The ten known preferences are then
	 * matched by identity, each to its own edit screen; any other preference pushes nothing.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Initialize the action bar if it is a PreferenceScreen
		if (preference instanceof PreferenceScreen) {
			initializeActionBar((PreferenceScreen) preference);
		}

		if (preference == alcoholPref) {
			onOpenSearchCriteriaSettingAlcoholPrefForm();
		} else if (preference == smokingPref) {
			onOpenSearchCriteriaSettingSmokingPrefForm();
		} else if (preference == familyStatusPref) {
			// Non-premium users get the activity's restricted screen instead of the family-status
			// editor; the other nine screens open without this check.
			if (!SessionManager.isUserPremium()) {
				getBaseActivity().launchRestrictedFragment();
			} else {
				onOpenSearchCriteriaSettingFamilyStatusPrefForm();
			}
		} else if (preference == childrenPref) {
			onOpenSearchCriteriaSettingChildrenPrefForm();
		} else if (preference == agePref) {
			onOpenSearchCriteriaSettingAgePrefForm();
		} else if (preference == heightPref) {
			onOpenSearchCriteriaSettingHeightPrefForm();
		} else if (preference == religionPref) {
			onOpenSearchCriteriaSettingReligionPrefForm();
		} else if (preference == ethnicityPref) {
			onOpenSearchCriteriaSettingEthnicityPrefForm();
		} else if (preference == qualificationPref) {
			onOpenSearchCriteriaSettingQualificationPrefForm();
		} else if (preference == locationPref) {
			onOpenSearchCriteriaSettingLocationPrefForm();
		}

		// Returning false marks the click as not consumed, so the preference's default click
		// handling still runs after this listener.
		return false;
	}

	/**
	 * Every onOpen method has this shape: the tapped preference's title and the current
	 * searchCriteriaGson go to newInstance, then the fragment is pushed through the attached
	 * activity with its class name as tag.
	 */
	private void onOpenSearchCriteriaSettingAlcoholPrefForm() {
		final SearchCriteriaSettingAlcoholFragment fragment = SearchCriteriaSettingAlcoholFragment.newInstance(alcoholPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingAlcoholFragment", 2);
	}

	private void onOpenSearchCriteriaSettingSmokingPrefForm() {
		final SearchCriteriaSettingSmokingFragment fragment = SearchCriteriaSettingSmokingFragment.newInstance(smokingPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingSmokingFragment", 2);
	}

	private void onOpenSearchCriteriaSettingFamilyStatusPrefForm() {
		final SearchCriteriaSettingFamilyStatusFragment fragment = SearchCriteriaSettingFamilyStatusFragment.newInstance(familyStatusPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingFamilyStatusFragment", 2);
	}

	private void onOpenSearchCriteriaSettingChildrenPrefForm() {
		final SearchCriteriaSettingChildrenFragment fragment = SearchCriteriaSettingChildrenFragment.newInstance(childrenPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingChildrenFragment", 2);
	}

	private void onOpenSearchCriteriaSettingAgePrefForm() {
		final SearchCriteriaSettingAgeFragment fragment = SearchCriteriaSettingAgeFragment.newInstance(agePref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingAgeFragment", 2);
	}

	private void onOpenSearchCriteriaSettingHeightPrefForm() {
		final SearchCriteriaSettingHeightFragment fragment = SearchCriteriaSettingHeightFragment.newInstance(heightPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingHeightFragment", 2);
	}

	private void onOpenSearchCriteriaSettingReligionPrefForm() {
		final SearchCriteriaSettingReligionFragment fragment = SearchCriteriaSettingReligionFragment.newInstance(religionPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingReligionFragment", 2);
	}

	private void onOpenSearchCriteriaSettingEthnicityPrefForm() {
		final SearchCriteriaSettingEthnicityFragment fragment = SearchCriteriaSettingEthnicityFragment.newInstance(ethnicityPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingEthnicityFragment", 2);
	}

	private void onOpenSearchCriteriaSettingQualificationPrefForm() {
		final SearchCriteriaSettingQualificationFragment fragment = SearchCriteriaSettingQualificationFragment.newInstance(qualificationPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingQualificationFragment", 2);
	}

	private void onOpenSearchCriteriaSettingLocationPrefForm() {
		final SearchCriteriaSettingLocationFragment fragment = SearchCriteriaSettingLocationFragment.newInstance(locationPref.getTitle(), searchCriteriaGson);
		activity.pushFragment(fragment, "SearchCriteriaSettingLocationFragment", 2);
	}

	/**
	 * Fixed name under which this screen is tracked; the edit screens extend it with their tag.
	 */
	@Override
	public String getTrackingScreenName() {
		return "Settings - Search Criteria";
	}
}
