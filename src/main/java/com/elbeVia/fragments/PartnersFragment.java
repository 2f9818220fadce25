/*
 * Shows partner recommendations in a list built on BaseListFragment. Every load sends the same
 * PartnersRequestHolder request through Volley to defaultListener, which replaces the adapter's
 * data as page 1 with paging finished. The options menu switches filterWithPhoto between all
 * partners and those with a photo. That flag goes to the adapter and the header, not to the
 * request. A local "update_matches_data" broadcast triggers a reload; the receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.elbeVia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.events.ShowProfilesInfoEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.partnersModule.PartnerGson;
import com.elbeVia.gsonModels.responses.PartnersMainResponseGson;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.PartnersAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.PartnersRequestHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartnersFragment extends BaseListFragment{

	public static final String TAG = "PartnersFragment";

	private PartnersAdapter partnersAdapter;
	/**
	 * Set by configureVariables; every load passes this listener.
	 */
	private Response.Listener<PartnersMainResponseGson> defaultListener;
	/**
	 * Registered in onCreate and unregistered in onDestroy, both with the LocalBroadcastManager of
	 * the fragment's activity.
	 */
	private BroadcastReceiver broadcastReceiver;
	/**
	 * false shows all partners; true shows only those with a photo.
	 */
	boolean filterWithPhoto = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		broadcastReceiver = new BroadcastReceiver(){

			public void onReceive(Context context, Intent intent) {
				Log.d(TAG, "update data from receive broadcast");
				// The broadcast can arrive while no view exists, so the reload goes through
				// whenViewCreated.
				whenViewCreated(() -> loadData(), 0);
			}
		};

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));

		// Created once with page 1, page size 20, the current filter and the user's gender. A
		// loaded user profile is required here, since userGender is read from it.
		partnersAdapter = new PartnersAdapter(getBaseActivity(), 1, 20, filterWithPhoto, SessionManager.getUserProfile().userGender, this);
	}

	@Override
	protected ListAdapter getAdapter() {
		return partnersAdapter;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.action_choose);
		item.setVisible(true);
		item.setIcon(R.drawable.ic_action_filter);
		setMenuItem(menu, R.id.action_1, R.string.partners_picker_all, !filterWithPhoto);
		setMenuItem(menu, R.id.action_2, R.string.partners_picker_with_photo, filterWithPhoto);
		setMenuItem(menu, R.id.action_3, 0, false);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		updateFilterHeader();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_1) {
			loadFilteredList(false);
			return true;
		} else if (item.getItemId() == R.id.action_2) {
			loadFilteredList(true);
			return true;
		}
		return false;
	}

	/**
	 * Does nothing unless isActive. Otherwise it stores the filter, rebuilds the menu so the check
	 * marks change, shows loading and fetches again.
	 */
	private void loadFilteredList(boolean withPhoto) {
		Log.d(TAG, "loadFilteredList: withPhoto" + withPhoto);
		if (!isActive()) return;
		filterWithPhoto = withPhoto;
		getActivity().invalidateOptionsMenu();
		showStartLoading();
		getPartnersData(defaultListener);
		Util.showToast(getActivity(), getString(R.string.partners_message_loading), false);
	}

	public void loadData() {
		getPartnersData(defaultListener);
	}

	@Override
	protected void configureNoData() {
		setNoDataResources(R.drawable.no_data_partners, getString(R.string.partners_no_partners_profiles),
				getString(R.string.msg_matches_end));
		binding.btnBrowsePartners.setVisibility(View.GONE);
		binding.lnNoData.setOnClickListener(v -> configureSearchCriteria());
	}

	protected void configureUpperButtons() {
	}

	@Override
	public String getTrackingScreenName() {
		return "Partner List View Controller";
	}

	protected void configureVariables() {
		defaultListener = new ResponseListener<PartnersMainResponseGson>() {

			@Override
			protected boolean processResponse(PartnersMainResponseGson response) {
				// A non-empty result refreshes the header and replaces the list. An empty or
				// missing list becomes an empty list, so stale rows are cleared. isCurrent returns
				// true, so every response is accepted.
				List<PartnerGson> partnerList = response.response.recommendations;
				if (Util.getListSize(partnerList) > 0) {
					updateFilterHeader();
					updateList(partnerList, 1, true);	
				} else {
					updateList(new ArrayList<PartnerGson>(), 1, true);
				}
				return true;
			}

			@Override
			public boolean isCurrent(PartnersMainResponseGson response) {
				return true;
			}
		};
	}

	@Override
	public void leftButtonClick() {
	}

	@Override
	public void rightButtonClick() {
	}

	/**
	 * Deferred until the view exists. The adapter receives the data with page size 20 and the
	 * current filter, then is set on the list.
	 */
	private void updateList(final List<PartnerGson> partnerList, final int currentPage, final boolean isPagingFinished) {
		whenViewCreated(new Runnable() {

			@Override
			public void run() {
				partnersAdapter.setData(partnerList, currentPage, 20, filterWithPhoto, isPagingFinished);
				setAdapter(partnersAdapter);
				Log.d(TAG, "list update");
			}
		}, 0);

	}
	@Override
	public void setListItemClickable() {
		super.setListItemClickable();
	}

	/**
	 * A tap on the adapter's matches-end footer opens the search criteria. Any other row posts a
	 * ShowProfilesInfoEvent with the adapter, the position and 3.
	 */
	protected void onListItemClick(AdapterView<?> l, View v, int position) {
		View matchesEnd = ((PartnersAdapter)getAdapter()).getMatchesEndFooter();
		if (v != null && v.getId() == matchesEnd.getId()) {
			configureSearchCriteria();	
		} else {
			EventBus.getDefault().post(new ShowProfilesInfoEvent(partnersAdapter,position,3));
		}
	}

	/**
	 * Empties the list and resets the loaded flag before opening the search criteria settings.
	 */
	private void configureSearchCriteria() {
		updateList(new ArrayList<PartnerGson>(), 1, true);
		setLoaded(false);
		getBaseActivity().onOpenSearchCriteriaSettingsClick();
	}

	/**
	 * The isLoading check keeps requests from overlapping. Every request is built with the same
	 * arguments (false, 0, 20), so each load replaces the list from the start.
	 */
	private void getPartnersData(Response.Listener<PartnersMainResponseGson> listener) {
		if (isLoading()) return;
		setLoading(true);
		if (detachedOrFinishing()) return;
		PartnersRequestHolder crh = new PartnersRequestHolder(getActivity().getApplicationContext(), false, 0, 20);
		VolleyClientUtils.performVolleyTask(crh, listener, new ErrorListener());
	}

	@Override
	public void getActionBarOptions(Context context, ActionBarOptions options) {
		super.getActionBarOptions(context, options);
		options.title = context.getString(R.string.partners_partners_title);
	}	

	private void updateFilterHeader() {
		// A header is shown only for the photo filter; 0 is passed when showing all.
		setFilterHeader(filterWithPhoto ? R.string.partners_header_showing_with_photo : 0);
	}

	/**
	 * Removes the row through the adapter, then fetches the list again.
	 */
	public void deleteParnerFromList(){
		((PartnersAdapter)getAdapter()).deleteRow();
		reload();
	}

	@Override
	protected void reload() {
		getPartnersData(defaultListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
	}
}
