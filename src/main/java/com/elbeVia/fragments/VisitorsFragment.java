/*
 * Lists two sets of profiles in one list screen with two tabs, visited and visitors. The
 * showVisited flag picks the tab, and with it the active adapter, the request that runs, and the
 * titles and empty-state texts. Each tab keeps its own adapter, filled by its own Volley response
 * listener. onCreateView starts non-premium users on the visited tab, and showVisitors sends users
 * without either premium flag back there. A local broadcast named update_matches_data forces a
 * reload of the active tab through loadData.
 */
package com.elbeVia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.events.ShowProfilesInfoEvent;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.responses.VisitedMainResponseGson;
import com.elbeVia.gsonModels.responses.VisitorsMainResponseGson;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.adapters.VisitorsAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.VisitedRequestHolder;
import com.elbeVia.volley.requestHolders.VisitorsRequestHolder;

import org.greenrobot.eventbus.EventBus;

public class VisitorsFragment extends BaseListFragment {

    private static final String TAG = VisitorsFragment.class.getSimpleName();

    /**
     * True selects the visited tab, false the visitors tab; it starts false unless onCreateView
     * sets it, so premium users open on visitors.
     */
    boolean showVisited;
    VisitorsAdapter visitedAdapter;
    VisitorsAdapter visitorsAdapter;
    Response.Listener<VisitedMainResponseGson> visitedListener;
    private Response.Listener<VisitorsMainResponseGson> visitorsListener;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set by the broadcast receiver so the next loadData reloads data that is already loaded;
     * loadData clears it.
     */
    private boolean fromBroadcast = false;

    /**
     * Starts the visited request and hands the parsed reply to listener, with errors going to a
     * new ErrorListener. It returns without a request when the fragment is detached or finishing,
     * because the context comes from getActivity.
     */
    private void getVisitedData(Response.Listener<VisitedMainResponseGson> listener) {
        if (detachedOrFinishing())
            return;
        VolleyClientUtils.performVolleyTask(new VisitedRequestHolder(getActivity().getApplicationContext(), 0, 20),
                listener, new ErrorListener());
    }

    /**
     * Same as getVisitedData, for the visitors request.
     */
    private void getVisitorsData(Response.Listener<VisitorsMainResponseGson> listener) {
        if (detachedOrFinishing())
            return;
        VolleyClientUtils.performVolleyTask(new VisitorsRequestHolder(getActivity().getApplicationContext(), 0, 20),
                listener, new ErrorListener());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the premium flag is checked here; launch-premium users still open on visited and
        // can switch through showVisitors.
        if (!SessionManager.isUserPremium())
            showVisited = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver defers through whenViewCreated so loadData does not run before the view
        // exists. fromBroadcast is set inside that callback just before loadData reads it.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from recive broadcast");
                whenViewCreated(() -> {
                    fromBroadcast = true;
                    loadData();
                }, 0L);
            }
        };
        // Registered here and unregistered in onDestroy, so updates arrive for the whole life of
        // the fragment, not only while a view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));
        // Each tab's adapter keeps its own rows, so switching tabs can show the rows it already
        // holds at once.
        visitedAdapter = new VisitorsAdapter(getBaseActivity(), 1, 20, true, this);
        visitorsAdapter = new VisitorsAdapter(getBaseActivity(), 1, 20, false, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListAdapter getAdapter() {
        return getActiveVisitorsAdapter();
    }

    @Override
    public void loadData() {
        // The first load, or a load after a broadcast, reloads the active tab; any other call
        // leaves loaded data as it is.
        if (!isLoaded()) {
            reload();
        } else if (fromBroadcast) {
            fromBroadcast = false;
            reload();
        }
    }

    protected void configureVariables() {
        // isCurrent ties each listener to its tab. processResponse returns true only when the
        // adapter holds at least one row after the update.
        visitedListener = new ResponseListener<VisitedMainResponseGson>() {

            @Override
            public boolean isCurrent(VisitedMainResponseGson response) {
                return showVisited;
            }

            @Override
            protected boolean processResponse(VisitedMainResponseGson response) {
                // The adapter always takes the data but is shown only if this tab is still active.
                // A reply that arrives after a tab switch fills that adapter without replacing the
                // visible list.
                visitedAdapter.setData(response.response.visited, 1, 20);
                if (isShowing() && showVisited) {
                    setAdapter(visitedAdapter);
                }

                return visitedAdapter.getCount() > 0;
            }

        };
        visitorsListener = new ResponseListener<VisitorsMainResponseGson>() {
            @Override
            public boolean isCurrent(VisitorsMainResponseGson response) {
                return !showVisited;
            }

            @Override
            protected boolean processResponse(VisitorsMainResponseGson response) {
                // Unlike the visited listener, this one skips a null response or body and keeps
                // the current rows.
                if (response != null && response.response != null) {
                    visitorsAdapter.setData(response.response.visitors, 1, 20);
                    if (isShowing() && !showVisited) {
                        setAdapter(visitorsAdapter);
                    }
                }
                return visitorsAdapter.getCount() > 0;
            }

        };
    }

    @Override
    protected void configureNoData() {
        //NOOP
    }

    @Override
    public void showNoData() {
        // Empty-state texts follow the active tab, while both tabs share the same picture.
        if (showVisited) {
            setNoDataResources(R.drawable.no_data_visitors, getString(R.string.visitors_no_visited_title), getString(R.string.visitors_no_visited_detailed_title));
        } else {
            setNoDataResources(R.drawable.no_data_visitors, getString(R.string.visitors_no_visitors_title), getString(R.string.visitors_no_visitors_detailed_title));
        }
        super.showNoData();
    }

    @Override
    protected void onListItemClick(AdapterView<?> l, View v, int position) {
        // Passes the active adapter, so the event carries the list the tapped row came from.
        EventBus.getDefault().post(new ShowProfilesInfoEvent(getActiveVisitorsAdapter(), position, 4));
    }

    @Override
    protected void configureUpperButtons() {
        setWithTabs(true);
        setButtonText(getString(R.string.visitors_subnavigation_visited), getString(R.string.visitors_subnavigation_visitors));
        getLnButtons().setVisibility(View.VISIBLE);
        updateButtons();
    }

    @Override
    public boolean isLeftClicked() {
        return showVisited;
    }

    @Override
    public boolean isRightClicked() {
        return !showVisited;
    }

    @Override
    public void leftButtonClick() {
        showVisited();
    }

    @Override
    public void rightButtonClick() {
        showVisitors();
    }

    /**
     * The flag is set first because updateUI and setAdapter both read it. The loading indicator
     * shows only while the adapter has no data, but a request is sent every time to refresh.
     */
    public void showVisited() {
        showVisited = true;
        updateUI();
        setAdapter(visitedAdapter);
        if (!visitedAdapter.isLoaded())
            showStartLoading();
        getVisitedData(visitedListener);
    }

    public void showVisitors() {
        // Users without either premium flag get the restricted screen and are switched back to
        // visited, so this path never sets the flag to false for them.
        if (!SessionManager.isUserPremium() && !SessionManager.isUserLaunchPremium()) {
            showRestrictedFragment();
            showVisited();
        } else {
            showVisited = false;
            updateUI();
            setAdapter(visitorsAdapter);
            if (!visitorsAdapter.isLoaded()) {
                showStartLoading();
            }
            getVisitorsData(visitorsListener);
        }
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Reloads only the active tab; the other tab keeps the rows it already has.
     */
    protected void reload() {
        if (showVisited)
            getVisitedData(visitedListener);
        else
            getVisitorsData(visitorsListener);
    }

    @Override
    public void updateUI() {
        setActionBarTitle(getString(showVisited ? R.string.visitors_subnavigation_visited : R.string.visitors_subnavigation_visitors));
    }

    @Override
    public String getTrackingScreenName() {
        return "Visitors Screen";
    }

    public VisitorsAdapter getActiveVisitorsAdapter() {
        return showVisited ? visitedAdapter : visitorsAdapter;
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions options) {
        super.getActionBarOptions(context, options);
        options.title = context.getString(showVisited ? R.string.visitors_subnavigation_visited : R.string.visitors_subnavigation_visitors);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }
}
