/*
 * Shows two lists under tab buttons, favouritesAdapter on the left and favouritesOfAdapter on the
 * right, with the right tab open only to premium users; getAdapter chooses between them from
 * isLeftClicked. Fetches run through the adapters' reload with favouriteListener, which updates
 * loading state and the list only for the adapter still selected. The empty-state texts are set
 * once in configureNoData to the _out variants and tab switches leave them unchanged. A local
 * update_matches_data broadcast sets fromBroadcast so loadData reloads the selected tab, and ids
 * unfavourited through onFavouriteChanged are animated out of the left list after the view is
 * created.
 */
package com.elbeVia.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.events.ShowProfilesInfoEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.adapters.FavouritesAdapter;
import com.elbeVia.utils.adapters.FavouritesAdapterBase;
import com.elbeVia.utils.adapters.FavouritesOfAdapter;
import com.elbeVia.utils.adapters.UsersAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Class corresponds to structure of the Favorites screen.
 */
public class FavouritesOutFragment extends BaseListFragment implements FavouritesAdapter.OnChangeFavouriteListener {

    private static final String TAG = FavouritesOutFragment.class.getSimpleName();

    private FavouritesAdapter favouritesAdapter;

    private FavouritesOfAdapter favouritesOfAdapter;

    UsersAdapter.OnLoadCompleteListener favouriteListener;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Filled by onFavouriteChanged and emptied by the task posted in onViewCreated; the same id
     * can appear more than once.
     */
    private ArrayList<Long> removedFavourites = new ArrayList<Long>();
    /**
     * Raised by the broadcast receiver right before loadData, which resets it so only that one
     * call reloads.
     */
    private boolean fromBroadcast = false;

    @Override
    protected FavouritesAdapterBase<?> getAdapter() {
        // Chosen afresh on each call from the tab state, so every caller follows the current
        // selection.
        return isFavourites() ?
                favouritesAdapter :
                favouritesOfAdapter;
    }

    @Override
    protected void configureUpperButtons() {
        setButtonText(getString(R.string.favorites_subnavigation_myfavorites),
                getString(R.string.favorites_subnavigation_favoritedby));
        getLnButtons().setVisibility(View.VISIBLE);
        updateButtons();
    }

    @Override
    public void leftButtonClick() {
        switchToFavourites();
    }

    /**
     * Attaches the left adapter before fetching so cached rows stay visible; the start-loading
     * indicator shows only if the adapter has never loaded.
     */
    public void switchToFavourites() {
        if (!favouritesAdapter.isLoaded()) {
            showStartLoading();
        }

        setAdapter(favouritesAdapter);

        // Loading stays set until favouriteListener sees this adapter finish.
        setLoading(true);
        favouritesAdapter.reload(false, favouriteListener);
        updateTitle();
    }

    @Override
    public void rightButtonClick() {
        // Without premium the restriction screen is shown and the left tab is reselected; the
        // title is updated in both branches.
        if(SessionManager.isUserPremium()){
            switchToFavouritesOf();
        }else {
            showRestrictedFragment();
            // return to the left button after showing the restriction
            setLeftClick();
        }

        updateTitle();
    }

    @Override
    public void onResume() {
        // Pending deletions on the selected adapter are animated out after a 1000 ms delay;
        // getView is used before super.onResume, so the view must exist by now.
        if (getAdapter().hasPendingChanges()) {
            getView().postDelayed(() -> animateRemoval(getAdapter(), getAdapter().getDeletedItemIds()), 1000);
        }
        super.onResume();
    }

    public void switchToFavouritesOf() {
        if (!favouritesOfAdapter.isLoaded()) {
            showStartLoading();
        }

        setAdapter(favouritesOfAdapter);

        // reload(false) fetches through getAdapter, so it hits favouritesOfAdapter only while
        // isLeftClicked reports false.
        reload(false);
        updateTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from recive broadcast");
                whenViewCreated(() -> {
                    fromBroadcast = true;
                    loadData();
                }, 0);
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));
        // Both adapters receive 1, 20 and this fragment; favourite changes are reported only from
        // favouritesAdapter.
        favouritesAdapter = new FavouritesAdapter(getBaseActivity(), 1, 20, this);
        favouritesAdapter.setOnChangeFavouriteListener(this);
        favouritesOfAdapter = new FavouritesOfAdapter(getBaseActivity(), 1, 20, this);
    }

    @Override
    public void loadData() {
        // A broadcast-driven call reloads whichever tab is selected and resets the flag.
        if(fromBroadcast) {
            fromBroadcast = false;
            Log.d(TAG, "reload data");
            reload(false);
        } else {
            // Outside a broadcast, a loaded fragment only reattaches the selected tab's adapter. A
            // first load always fetches the left tab.
            if (isLoaded() && favouritesAdapter != null) {
                if (isFavourites()) {
                    setAdapter(favouritesAdapter);
                } else {
                    setAdapter(favouritesOfAdapter);
                }
                return;
            }
            favouritesAdapter.reload(false, favouriteListener);
        }
    }


    @Override
    protected void configureNoData() {
        // The _out empty-state texts are set once here and stay in place for both tabs.
        setWithTabs(true);
        setNoDataResources(R.drawable.no_data_favorites,
                getString(R.string.favorites_no_favorites_title_out),
                getString(R.string.favorites_no_favorites_detailed_title_out));
    }

    @Override
    protected void configureVariables() {

        // Default listener.
        favouriteListener = new UsersAdapter.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(UsersAdapter usersAdapter) {
                // Ignores completions from an adapter that is no longer selected, so a left-tab
                // load finishing after a switch to the right tab leaves the right list untouched.
                if (usersAdapter == getAdapter()) {
                    setLoading(false);
                    if(getSwipeRefreshLayout() != null)
                    {
                        getSwipeRefreshLayout().setRefreshing(false);
                    }
                    // No rows means the no-data view is shown instead of the adapter.
                    if (usersAdapter.getCount() == 0) {
                        showNoData();
                    } else {
                        setAdapter(usersAdapter);
                    }
                }
            }

            @Override
            public void onVolleyError(VolleyError error) {
                // Each Volley failure goes to a newly made ErrorListener.
                ErrorListener errorLicteneer = new ErrorListener();
                errorLicteneer.onErrorResponse(error);
            }
        };
    }

    @Override
    protected void onListItemClick(AdapterView<?> l, View v, int position) {
        // Sends the selected tab's adapter with the position and the constant 6.
        EventBus.getDefault().post(new ShowProfilesInfoEvent(getAdapter(), position, 6));
    }

    @Override
    public void onRefresh() {
        // Swipe refresh uses false; the no-argument reload below uses true.
        reload(false);
    }

    @Override
    protected void reload() {
        reload(true);
    }

    protected void reload(boolean needRefresh) {
        // Loading is set first and cleared by favouriteListener once the selected adapter
        // completes.
        setLoading(true);
        getAdapter().reload(needRefresh, favouriteListener);
    }

    @Override
    public void updateUI() {
        updateTitle();
    }

    private void updateTitle() {
        setActionBarTitle(getString(isFavourites() ?
                R.string.favorites_subnavigation_myfavorites :
                R.string.favorites_subnavigation_favoritedby));
    }

    private boolean isFavourites() {
        return isLeftClicked();
    }

    @Override
    public void onFavouriteChanged(long userId, boolean isFavourite) {
        // Refavouriting drops one stored copy of the boxed id; unfavouriting appends another.
        if (isFavourite) {
            removedFavourites.remove(userId);
        } else {
            removedFavourites.add(userId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a 1000 ms delay the collected ids are animated out of the left adapter, then the
        // list is cleared in that same task.
        if (!removedFavourites.isEmpty()) {
            view.postDelayed(() -> {
                animateRemoval(favouritesAdapter, removedFavourites.toArray(new Long[removedFavourites.size()]));
                removedFavourites.clear();
            }, 1000);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
        super.getActionBarOptions(context, options);
        options.title = context.getString(isFavourites() ?
                R.string.favorites_subnavigation_myfavorites :
                R.string.favorites_subnavigation_favoritedby);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    /** {@inheritDoc} */
    @Override
    public String getTrackingScreenName() {
        return "Favorites Screen";
    }
}
