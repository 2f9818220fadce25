/*
 * Shows the first page of activities with a header that filters by all, photo updated or profile
 * updated, each mapped to a sort string in params. Menu items and header taps call
 * loadFilteredList, which sets params and calls getActivitiesData. A response is passed to
 * defaultListener only if params has not changed since the request, and defaultListener then fills
 * the adapter. A local "update_matches_data" broadcast forces a reload through loadData, and
 * pull-to-refresh reloads without the progress view. Pull-to-refresh is enabled only while the
 * list is scrolled to its very top.
 */
package com.elbeVia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentActivitiesBaseBinding;
import com.elbeVia.databinding.LayoutListFooterBinding;
import com.elbeVia.events.ShowProfilesInfoEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.responses.ActivitiesMainResponseGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.ActivitiesAdapter;
import com.elbeVia.utils.adapters.SingleActivityAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.ActivitiesRequestHolder;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesFragment extends BaseListFragment {

    private static final String TAG = ActivitiesFragment.class.getSimpleName();

    /**
     * These filter values are stored in selectedPos and drive the header text and params.
     */
    public static final int SHOW_ONLY_PHOTO_UPLOADED = 1;
    public static final int SHOW_ONLY_PROFILE_UPDATED = 2;
    public static final int SHOW_ALL = 0;
    /**
     * Requests always start at offset 0 with this many items, and the adapter is given the same
     * size.
     */
    private final int PAGE_SIZE = 20;

    protected FragmentActivitiesBaseBinding binding;

    private ActivitiesAdapter activitiesAdapter;
    private Response.Listener<ActivitiesMainResponseGson> defaultListener;
    /**
     * The sort string sent to the server and handed to the adapter; it is also saved in the
     * instance state.
     */
    String params = "desc:latest_update";
    int selectedPos;
    /**
     * Set by the broadcast so that loadData fetches again even when the list is already loaded.
     */
    private boolean fromBroadcast = false;
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            params = savedInstanceState.getString("params");
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from recive broadcast");
                fromBroadcast = true;
                loadData();
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));
        activitiesAdapter = new ActivitiesAdapter(getBaseActivity(), 1, PAGE_SIZE, params);
        selectedPos = SHOW_ALL;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("params", params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_1) {
            loadFilteredList(SHOW_ALL);
            return true;
        } else if (item.getItemId() == R.id.action_2) {
            loadFilteredList(SHOW_ONLY_PHOTO_UPLOADED);
            return true;
        } else if (item.getItemId() == R.id.action_3) {
            loadFilteredList(SHOW_ONLY_PROFILE_UPDATED);
            return true;
        }
        return false;
    }

    /**
     * Any position other than the three constants leaves params unchanged. invalidateOptionsMenu
     * lets the menu be rebuilt for the new selection, and the progress view is shown before the
     * request is sent.
     */
    private void loadFilteredList(int position) {
        selectedPos = position;
        getActivity().invalidateOptionsMenu();
        String titleString = getString(R.string.activities_picker_all_activities);
        switch (selectedPos) {
            case SHOW_ALL:
                params = "desc:latest_update";
                break;
            case SHOW_ONLY_PHOTO_UPLOADED:
                titleString = getString(R.string.activities_picker_photo_uploaded);
                params = "desc:photo_update";
                break;
            case SHOW_ONLY_PROFILE_UPDATED:
                titleString = getString(R.string.activities_picker_profile_updated);
                params = "desc:profile_update";
                break;
        }

        showStartLoading();
        getActivitiesData(defaultListener, true);
    }

    @Override
    protected ListAdapter getAdapter() {
        return activitiesAdapter;
    }

    @Override
    public void loadData() {
        // The first check loads once; the broadcast check then fetches again, so a broadcast
        // arriving before the first load sends two requests.
        if (!isLoaded()) {
            getActivitiesData(defaultListener, true);
        }

        if (fromBroadcast) {
            fromBroadcast = false;
            getActivitiesData(defaultListener, true);
        }
    }

    @Override
    protected void configureNoData() {
        setNoDataResources(R.drawable.no_data_activities,
                getString(R.string.activities_no_activities_title),
                getString(R.string.activities_no_activities_detailed_title));
    }

    @Override
    protected void configureVariables() {
        // isCurrent always accepts, because outdated responses are already filtered by the params
        // check in getActivitiesData.
        defaultListener = new BaseListFragment.ResponseListener<ActivitiesMainResponseGson>() {
            @Override
            public boolean isCurrent(ActivitiesMainResponseGson response) {
                return true;
            }

            @Override
            protected boolean processResponse(ActivitiesMainResponseGson response) {

                // The adapter is given the current params, which match the ones the request was
                // sent with.
                activitiesAdapter.setData(response.response.activities, 1, PAGE_SIZE, params);

                // The adapter is attached only while the fragment is showing; its data is updated
                // either way.
                if (isShowing()) {
                    setAdapter(activitiesAdapter);
                }

                // Returns true only when the adapter holds at least one item after the update.
                return activitiesAdapter.getCount() > 0;
            }
        };

        selectedPos = SHOW_ALL;
    }

    @Override
    protected void onListItemClick(AdapterView<?> l, View v, int position) {
        // position has already had the header views subtracted by onItemClick, so it indexes the
        // adapter directly.
        SingleActivityAdapter singleAdapter =
                new SingleActivityAdapter(getActivity(), activitiesAdapter.getItem(position));

        ShowProfilesInfoEvent event = new ShowProfilesInfoEvent(singleAdapter, 0, 2);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void reload() {
        // Passes false for showProgress, so a pull-to-refresh does not switch to the full progress
        // view.
        getActivitiesData(defaultListener, false);
    }

    /**
     * Any selectedPos that is not SHOW_ALL or SHOW_ONLY_PHOTO_UPLOADED shows the profile-updated
     * header.
     */
    private void updateFilterHeader() {
        int res;
        if (selectedPos == SHOW_ALL) {
            res = R.string.activities_all;
        } else if (selectedPos == SHOW_ONLY_PHOTO_UPLOADED) {
            res = R.string.activities_picker_photo_uploaded;
        } else {
            res = R.string.activities_picker_profile_updated;
        }
        setHeader(res);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    private void getActivitiesData (Response.Listener<ActivitiesMainResponseGson> listener, boolean showProgress) {
        // Stops here when the fragment is detached or its activity is finishing, so no request is
        // sent and no view is touched.
        if (detachedOrFinishing()) {
            return;
        }

        updateFilterHeader();

        // Captures params at request time. Example: the user picks photo ("desc:photo_update") and
        // then all ("desc:latest_update") before the first reply; the photo reply then fails the
        // equals check and is dropped.
        final String requestParams = params;
        Response.Listener<ActivitiesMainResponseGson> currentOnly = response -> {
            if (listener != null && requestParams.equals(params)) {
                listener.onResponse(response);
            }
        };
        // Only successful responses pass the params check; errors reach the error listener
        // whatever the current filter is.
        VolleyClientUtils.performVolleyTask(
                new ActivitiesRequestHolder(getBaseActivity(), requestParams, 0, PAGE_SIZE), currentOnly, new BaseListFragment.ErrorListener()
        );
    }

    @Override
    public void updateUI() {
        updateFilterHeader();
    }

    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
        super.getActionBarOptions(context, options);
        options.title = context.getString(R.string.activities_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so broadcasts no longer trigger
        // loadData.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before loadFilteredList, because setHeader and updateButtons
        // write to its views.
        binding = FragmentActivitiesBaseBinding.inflate(getLayoutInflater(), container, false);

        // Every view creation resets the filter to all and starts a request.
        loadFilteredList(SHOW_ALL);

        updateFilterHeader();

        updateButtons();

        moveDuration = getResources().getInteger(R.integer.fragment_transition_duration);
        onItemClick = (l, v, position, id) -> {
            Log.d(TAG, "onItemClick");

            if (l != null && v != null && getListView() != null) {
                // Header views occupy the first list positions, so they are subtracted to get the
                // adapter index.
                onListItemClick(l, v, position - getListView().getHeaderViewsCount());
            }
        };

        getSwipeRefreshLayout().setOnRefreshListener(this);
        getSwipeRefreshLayout().setColorSchemeResources(
                R.color.red_actionbar_bg,
                R.color.black
        );

        // Footer of the list (reference, to be able to easily show / hide it)
        if (getFooter() == null)
            footerBinding = LayoutListFooterBinding.inflate(getLayoutInflater(), getListView(), false);

        if (binding.progressBar != null) {
            binding.progressBar.getIndeterminateDrawable().setColorFilter(
                    new PorterDuffColorFilter(0xffba0000, PorterDuff.Mode.SRC_IN));
        }

        // Adding the footer with isSelectable false means tapping it triggers no item click.
        getListView().addFooterView(getFooter(), null, false);
        getListView().setFooterDividersEnabled(true);

        getListView().setOnItemClickListener(onItemClick);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Refresh is allowed only when the first item sits at top 0, so scrolling up
                // inside the list does not start a refresh; an empty list keeps it disabled.
                boolean enable = false;

                if (getListView() != null && getListView().getChildCount() > 0) {

                    // check if the first item of the list is visible
                    boolean firstItemVisible = getListView().getFirstVisiblePosition() == 0;

                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = getListView().getChildAt(0).getTop() == 0;

                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                if (getSwipeRefreshLayout() != null)
                    getSwipeRefreshLayout().setEnabled(enable);
            }
        });

        return binding.getRoot();
    }

    /**
     * Nothing happens without a list view or with resource 0. Each call sets the header text and
     * replaces the click listeners on the filter rows.
     */
    protected void setHeader(int header) {
        if (getListView() == null)
            return;

        if (header == 0)
            return;

        binding.textView.setText(header);

        // Tapping the header toggles the filter panel and flips the arrow to match.
        binding.rlHeader.setOnClickListener((View v) -> {
            if (binding.llFilter.getVisibility() == View.VISIBLE) {
                binding.llFilter.setVisibility(View.GONE);
                binding.ivArrow.setImageResource(R.drawable.chevron_down);
            } else {
                binding.llFilter.setVisibility(View.VISIBLE);
                binding.ivArrow.setImageResource(R.drawable.chevron_up);
            }
        });

        binding.rlPhotoUpdated.setOnClickListener((View v) -> {
            // The check-mark views are looked up through the activity, so the filter layout must
            // be part of the activity's view tree.
            ImageView ivAll = getActivity().findViewById(R.id.ivAll);
            ImageView ivProfileUpdated = getActivity().findViewById(R.id.ivProfileUpdated);
            ImageView ivPhotoUpdated = getActivity().findViewById(R.id.ivPhotoUpdated);

            ivAll.setVisibility(View.GONE);
            ivProfileUpdated.setVisibility(View.GONE);
            ivPhotoUpdated.setVisibility(View.VISIBLE);
            binding.textView.setText(R.string.activities_picker_photo_uploaded);
            loadFilteredList(SHOW_ONLY_PHOTO_UPLOADED);

            binding.llFilter.setVisibility(View.GONE);
            binding.ivArrow.setImageResource(R.drawable.chevron_down);
            Util.showToast(getActivity(), getActivity().getString(R.string.activities_picker_photo_uploaded_updating), true);
        });

        binding.rlProfileUpdated.setOnClickListener((View v) -> {
            ImageView ivAll = getActivity().findViewById(R.id.ivAll);
            ImageView ivProfileUpdated = getActivity().findViewById(R.id.ivProfileUpdated);
            ImageView ivPhotoUpdated = getActivity().findViewById(R.id.ivPhotoUpdated);

            ivAll.setVisibility(View.GONE);
            ivProfileUpdated.setVisibility(View.VISIBLE);
            ivPhotoUpdated.setVisibility(View.GONE);
            binding.textView.setText(R.string.activities_picker_profile_updated);
            loadFilteredList(SHOW_ONLY_PROFILE_UPDATED);

            binding.llFilter.setVisibility(View.GONE);
            binding.ivArrow.setImageResource(R.drawable.chevron_down);
            Util.showToast(getActivity(), getActivity().getString(R.string.activities_picker_profile_updated_loading), true);
        });

        binding.rlAll.setOnClickListener((View v) -> {
            ImageView ivAll = getActivity().findViewById(R.id.ivAll);
            ImageView ivProfileUpdated = getActivity().findViewById(R.id.ivProfileUpdated);
            ImageView ivPhotoUpdated = getActivity().findViewById(R.id.ivPhotoUpdated);

            ivAll.setVisibility(View.VISIBLE);
            ivProfileUpdated.setVisibility(View.GONE);
            ivPhotoUpdated.setVisibility(View.GONE);
            binding.textView.setText(R.string.activities_all);
            loadFilteredList(SHOW_ALL);

            binding.llFilter.setVisibility(View.GONE);
            binding.ivArrow.setImageResource(R.drawable.chevron_down);
            Util.showToast(getActivity(), getActivity().getString(R.string.activities_all_loading), true);
        });
    }

    @Override
    public void leftButtonClick() { }

    @Override
    protected void configureUpperButtons() {

    }

    @Override
    public ListView getListView() {
        return binding.list;
    }

    @Override
    public void updateButtons() {
        binding.btn1.setSelected(isLeftClicked());
        binding.btn2.setSelected(isRightClicked());
    }

    @Override
    public void rightButtonClick() { }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return binding.ptrLayout;
    }

    @Override
    protected void setNoDataResources(int imgRes, String headerText, String detailsText) {
        binding.img.setImageResource(imgRes);
        binding.tvHeader.setText(headerText);
        binding.tvMessage.setText(detailsText);
    }

    @Override
    public void showListView(int position) {
        // The show methods do nothing until the base class marks view creation as complete.
        if (!viewCreatedComplete) { return; }

        binding.frameProgress.setVisibility(View.GONE);
        binding.lnNoData.setVisibility(View.GONE);

        // A position of 0 or less leaves the current scroll position alone.
        if (position > 0) {
            getListView().setSelection(position);
        }

        binding.ptrLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStartLoading() {
        if (!viewCreatedComplete) { return; }

        binding.frameProgress.setVisibility(View.VISIBLE);
        binding.lnNoData.setVisibility(View.GONE);
        binding.ptrLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        if (!viewCreatedComplete) { return; }

        binding.frameProgress.setVisibility(View.GONE);
        binding.lnNoData.setVisibility(View.VISIBLE);
        binding.ptrLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setButtonText(String leftButtonText, String rightButtonText) {
        binding.btn1.setText(leftButtonText);
        binding.btn2.setText(rightButtonText);
    }

    @Override
    public String getTrackingScreenName() {
        // Name reported to screen tracking for this fragment.
        return "Activity Screen";
    }
}
