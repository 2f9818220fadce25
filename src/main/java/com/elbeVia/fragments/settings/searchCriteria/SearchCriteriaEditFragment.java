/*
 * Base screen for editing one search criterion. It is created through initFragmentInstance, which
 * stores the name and a SearchCriteriaGson in the arguments, and onAttach passes these to
 * setUpFragmentFromBundle. The save menu item posts {"conditions": buildJsonRequestBody()} through
 * Volley only when isChangedValue reports a change; server errors are joined into one toast, while
 * success refreshes the fragment tagged "search_criteria" and pops this screen. On back press with
 * changes, a confirm-cancel dialog is shown under DIALOG_TAG_CONFIRM_CANCEL_EDIT, and its result
 * is handled by the subclass's dialog listener. After layout, runs of same-class children get
 * first/last flags.
 */
package com.elbeVia.fragments.settings.searchCriteria;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.responses.SearchCriteriaUpdateMainResponseGson;
import com.elbeVia.gsonModels.searchModule.SearchCriteriaGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.FirstLastStateView;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SearchCriteriaUpdateRequestHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchCriteriaEditFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Argument key for the criterion name, which is also used as the title.
	 */
	public static final String NAME = "search_criteria_fragment_name";
	private static final String TAG = "SearchCriteriaEditFragment";
	protected ViewGroup uiElementsContainer;
	protected CharSequence name;
	protected LayoutInflater inflater;
	public CharSequence title = null;
	public static final String DIALOG_TAG_CONFIRM_CANCEL_EDIT = "confirm_cancel_edit";

	/**
	 * Acts as the Volley error listener for doSave: progress is stopped only while the activity is
	 * alive, and then the error dialog is shown.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d(TAG, "onErrorResponse # onErrorResponse # onErrorResponse");
		if(Util.isActivityAlive(getActivity()))
		{
			getBaseActivity().stopProgress();
		}
		Util.showErrorDialog(getActivity(), error);
	}

	/**
	 * Returns the same instance it was given, with its arguments set; these arguments are required
	 * because onAttach and getTitle read them.
	 */
	public static SearchCriteriaEditFragment initFragmentInstance(SearchCriteriaEditFragment searchCriteriaFragment, CharSequence fragmentName, SearchCriteriaGson searchCriteriaGson) {
		Bundle bundle = new Bundle();
		bundle.putCharSequence(NAME, fragmentName);
		bundle.putSerializable("searchCriteriaGson", searchCriteriaGson);
		searchCriteriaFragment.setArguments(bundle);
		return searchCriteriaFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required so that onCreateOptionsMenu is called and the save item appears.
		setHasOptionsMenu(true);
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle bundle = getArguments();
		// Fails on a fragment that has no arguments, so instances must come from
		// initFragmentInstance.
		name = bundle.getCharSequence(NAME);
		setUpFragmentFromBundle(bundle);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_edit_search_criteria, menu);
		((BaseActivity) getActivity()).applyMenuFont(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.save_search_criteria) {
			save();
		}

		// Reports every item as handled, not only save.
		return true;
	}

	protected CharSequence getTitle() {
		return getArguments().getCharSequence(NAME);
	}

	protected abstract boolean isChangedValue();

	public boolean isChanged() {
		return isChangedValue();
	}

	protected void save() {
		// With nothing changed, no request is sent and the screen simply closes.
		if (isChanged()) {
			getBaseActivity().startProgress();
			doSave();
		} else {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	protected void doSave() {
		// Collected inside the response listener, which is why it is final.
		final List<String> errors = new ArrayList<>();
		JSONObject jsonObject = new JSONObject();
		JSONObject conditions = buildJsonRequestBody();
		try {
			jsonObject.put("conditions", conditions);

			Log.d(TAG, TAG + ".doSave() -> " + jsonObject.toString());

			VolleyClientUtils.performVolleyTask(new SearchCriteriaUpdateRequestHolder(getBaseActivity().getApplicationContext(), jsonObject.toString()), new Response.Listener<SearchCriteriaUpdateMainResponseGson>() {

				@Override
				public void onResponse(SearchCriteriaUpdateMainResponseGson saveSearchCriteria) {
					// Errors map to lists of messages and are flattened into one list; for
					// example, a single entry with ["too low", "must be set"] becomes "too
					// low\nmust be set".
					if (saveSearchCriteria.response.search.errors != null && !saveSearchCriteria.response.search.errors.isEmpty()) {
						for (Map.Entry<String, List<String>>  error: saveSearchCriteria.response.search.errors.entrySet()) {
							for (String message: error.getValue()) {
								errors.add(message);
							}
						}
						handleSave(Util.join("\n", (Object[]) errors.toArray(new String[errors.size()])));
					} else {
						handleSave(null);
					}
				}
			}, SearchCriteriaEditFragment.this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	protected abstract JSONObject buildJsonRequestBody();

	/**
	 * A null errorString means success.
	 */
	protected void handleSave(String errorString) {

		// Stops here if the activity has gone, before any progress or fragment-manager call is
		// made.
		if (!Util.isActivityAlive(getActivity()))
			return;

		getBaseActivity().stopProgress();

		if (errorString != null) {
			Util.showToast(getActivity(), errorString, true);
		} else {
			// The criteria list found under the "search_criteria" tag is refreshed before popping,
			// so it reflects the saved change.
			SearchCriteriaFragment searchCriteriaFragment = (SearchCriteriaFragment) getBaseActivity()
					.getSupportFragmentManager().findFragmentByTag("search_criteria");
			if (searchCriteriaFragment != null && searchCriteriaFragment instanceof SearchCriteriaFragment) {
				searchCriteriaFragment.refresh();
			}
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onRemovedByBackPress() {
		// Asks for confirmation only when there are unsaved changes; otherwise the keyboard is
		// closed and the screen is popped.
		if (isChanged()) {
			SimpleAlertDialogFragment.newInstance(
					getString(R.string.alert_confirm_cancel_title),
					getString(R.string.alert_confirm_cancel_message),
					getString(R.string.alert_confirm_cancel_button),
					true,
					false,
					getString(R.string.alert_confirm_cancel_button_no)
			).show(getParentFragmentManager(), DIALOG_TAG_CONFIRM_CANCEL_EDIT);
		} else {
			View view = getView();
			if (view != null) {
				Util.closeInput(getActivity(), view);
			}
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public void onGlobalLayout() {
		// Util.removeOnGlobalLayoutListener is called before any child is marked.
		Util.removeOnGlobalLayoutListener(uiElementsContainer, SearchCriteriaEditFragment.this);

		final int childCount = uiElementsContainer.getChildCount();
		// Example with children [Header, Row, Row, Row]: index 1 sets Header last and the first
		// Row first, index 2 and index 3 clear the inner first/last flags, and the final Row is
		// set last; with fewer than two children nothing is set.
		for (int index = 1; index < childCount; index++) {
			final View child = uiElementsContainer.getChildAt(index);
			final View previousChild = uiElementsContainer.getChildAt(index - 1);
			if (child.getClass().equals(previousChild.getClass())) {
				if (child instanceof FirstLastStateView) {
					((FirstLastStateView) child).setFirst(false);
				}
				if (previousChild instanceof FirstLastStateView) {
					((FirstLastStateView) previousChild).setLast(false);
					// The first child of a same-class pair is marked first here, because no
					// earlier comparison reaches it.
					if (index ==  1) {
						((FirstLastStateView) previousChild).setFirst(true);
					}
				}
			} else {
				if (previousChild instanceof FirstLastStateView) {
					((FirstLastStateView) previousChild).setLast(true);
				}
				if (child instanceof FirstLastStateView) {
					((FirstLastStateView) child).setFirst(true);
				}
			}

			if (child instanceof FirstLastStateView) {
				if (index == childCount - 1) {
					((FirstLastStateView) child).setLast(true);
				}
			}
		}
	}

	/**
	 * Called from onAttach with the fragment arguments, before any subclass onAttach code that
	 * follows super.
	 */
	public abstract void setUpFragmentFromBundle(Bundle bundle);

	public static class ActionBarOptions {
		public boolean navigationDrawerEnabled;
		public boolean makeTransparent;
		public String homeAsUpContentDescription;
		public boolean homeAsUpDisabled;
		public int homeAsUpIcon;
		public CharSequence title;
		public View customView;

		public ActionBarOptions(int navigationMode) {
			// The drawer is enabled only for NAVIGATION_MODE_STANDARD.
			navigationDrawerEnabled = navigationMode == ActionBar.NAVIGATION_MODE_STANDARD;
		}

		@Override
		public String toString() {
			return "ActionBarOptions{" +
					"navigationDrawerEnabled=" + navigationDrawerEnabled +
					", makeTransparent=" + makeTransparent +
					", homeAsUpContentDescription='" + homeAsUpContentDescription + '\'' +
					", homeAsUpDisabled=" + homeAsUpDisabled +
					", homeAsUpIcon=" + homeAsUpIcon +
					", title=" + title +
					", customView=" + customView +
					'}';
		}
	}
}
