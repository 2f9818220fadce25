/*
 * Pages through the users of a UsersAdapter in a ViewPager, with one ProfileView per page supplied
 * by ProfilePagerAdapter. onCreate rebuilds the adapter from the arguments and onViewCreated wires
 * up the pager. Each page selection updates currentPosition, marks that partner as visited on the
 * server, sets the title, drops far-away page views and asks the adapter for more data near the
 * end. Menu calls and the "update_matches_data" local broadcast are forwarded to the current
 * page's ProfileView. The receiver and the data-set observer are removed in onDestroy.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentProfilesBinding;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.responses.MarkPartnerAsVisitedMainResponseGson;
import com.elbeVia.utils.adapters.UsersAdapter;
import com.elbeVia.utils.widgets.ProfilePagerAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.profileInfo.MarkPartnerAsVisitedRequestHolder;

public class ProfilesFragment extends BaseFragment {

    public static final String TAG = ProfilesFragment.class.getSimpleName();

    private UsersAdapter usersAdapter;

    /**
     * Index of the page shown, taken from the arguments and then from onPageSelected; used to find
     * the current ProfileView.
     */
    public int currentPosition;

    private String currentUserIdCrypted;
    ProfilePagerAdapter pagerAdapter;

    private int type;

    private FragmentProfilesBinding binding;

    /**
     * Last ViewPager scroll state reported to onPageScrollStateChanged, read by the touch filter
     * in initPager.
     */
    private int currentState;

    public static ProfilesFragment newInstance(UsersAdapter usersAdapter, int position, int profileType) {
        ProfilesFragment fragment = new ProfilesFragment();
        Bundle args = new Bundle();
        args.putBundle("users_adapter", usersAdapter.toBundle());
        args.putInt("position", position);
        args.putInt("content_type", profileType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes only the current page, and only if its view still exists in the pager adapter.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "update data from receive broadcast");
            if (pagerAdapter != null) {
                ProfileView profileView = pagerAdapter.getView(currentPosition);
                if (profileView != null) {
                    profileView.refresh();
                }
            }
        }

    };

    /**
     * Forwards UsersAdapter changes to the pager adapter, so new pages appear when more users are
     * loaded or marked.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Unlike ProfileInfoFragment, the users_adapter bundle is required here.
        usersAdapter = UsersAdapter.fromBundle(getActivity(), args.getBundle("users_adapter"));

        currentPosition = args.getInt("position");
        type = args.getInt("content_type");

        setHasOptionsMenu(true);

        // Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as
        // the fragment and not just its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem item = menu.findItem(R.id.profile_info_menu);
        if (pagerAdapter != null) {
            ProfileView profileView = pagerAdapter.getView(currentPosition);
            if (profileView != null) {
                // The profile menu item shows only once the current page's profile has loaded.
                item.setVisible(profileView.isLoaded());
                profileView.onPrepareOptionsMenu(menu);
            }
        }
    }

    @Override
    public void getActionBarOptions(Context c, ActionBarOptions options) {
        options.title = (usersAdapter != null) ? usersAdapter.getTitle(currentPosition) : null;
        options.makeTransparent = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (pagerAdapter != null) {
            ProfileView profileView = pagerAdapter.getView(currentPosition);
            if (profileView != null) {
                if (profileView.onOptionsItemSelected(item))
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfilesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
    }

    private void initPager() {
        // The pager adapter is created once and reused when the view is rebuilt, so the observer
        // is registered only once.
        if (pagerAdapter == null) {
            pagerAdapter = new ProfilePagerAdapter(getActivity(), this, usersAdapter);
            usersAdapter.registerDataSetObserver(dataSetObserver);

        }
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.addOnPageChangeListener(onPageChangeListener);
        // While idle or settling, touch is only accepted once the current page and its neighbours are loading or loaded
        binding.pager.setCustomOnTouchListener(() -> {
            if ((currentState == ViewPager.SCROLL_STATE_IDLE) || (currentState == ViewPager.SCROLL_STATE_SETTLING)) {
                // First page: only the right neighbour is checked. For example, at position 0 with
                // no view yet at 1, touches are refused.
                if (currentPosition == 0) {
                    if ((pagerAdapter.getView(currentPosition + 1) != null)
                            && (pagerAdapter.getView(currentPosition).isLoaded())
                            && (pagerAdapter.getView(currentPosition + 1).isLoadingOrLoaded())) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (currentPosition == pagerAdapter.getCount() - 1) {
                    if ((pagerAdapter.getView(currentPosition - 1) != null)
                            && (pagerAdapter.getView(currentPosition).isLoaded())
                            && (pagerAdapter.getView(currentPosition - 1).isLoadingOrLoaded())) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if ((pagerAdapter.getView(currentPosition - 1) != null)
                            && (pagerAdapter.getView(currentPosition + 1) != null)
                            && (pagerAdapter.getView(currentPosition).isLoaded())
                            && (pagerAdapter.getView(currentPosition - 1).isLoadingOrLoaded())
                            && (pagerAdapter.getView(currentPosition + 1).isLoadingOrLoaded())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            // While dragging, touches always pass through.
            return true;
        });
        // ViewPager does not dispatch onPageSelected when the item is already the current one,
        // which is 0 at the start, so page 0 is shown by hand below.
        binding.pager.setCurrentItem(currentPosition);

        if (currentPosition == 0) {
            onPageShown(0);
        }

    }

    protected void onPageShown(int position) {
        if (usersAdapter != null) {
            // A position with no item is neither marked nor titled, and currentUserIdCrypted keeps
            // its old value.
            if (usersAdapter.getItem(position) == null) {
                return;
            }
            markPartnerAsVisited(position);

            setActionBarTitle(usersAdapter.getTitle(position));
            currentUserIdCrypted = usersAdapter.getUserIdCrypted(position);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;

            onPageShown(position);
            // Drops the views two pages away on each side; for example, moving to page 5 drops
            // pages 3 and 7.
            pagerAdapter.remove(position - 2);
            pagerAdapter.remove(position + 2);
            // Pages left before the end; for example, with 20 pages at position 17 this gives 3,
            // which triggers loadNewData.
            int listPos = pagerAdapter.getCount() - position;
            if (listPos <= 3) {
                usersAdapter.loadNewData(position);
                Log.d(TAG, "Loading new data, we are almost at the end of the list.");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            currentState = state;
        }

    };

    private void markPartnerAsVisited(final int position) {
        if (!isActive()) {
            return;
        }
        if (usersAdapter != null) {
            try {
                final String userCryptedId = getUserCryptedId(position);
                // Without an id, no request is sent.
                if (userCryptedId != null) {

                    Response.Listener<MarkPartnerAsVisitedMainResponseGson> markAsVisitedListener = response -> {

                        // The fragment may have dropped its adapter before the response arrives.
                        if (usersAdapter == null) {
                            return;
                        }
                        Log.v(TAG, "[" + userCryptedId + "] marked as visited");
                        try {
                            // A NullPointerException for a position that is gone is logged and
                            // ignored. notifyDataSetChanged still runs and reaches the pager
                            // through dataSetObserver.
                            usersAdapter.markAsNoMoreNew(position);
                        } catch (NullPointerException e) {
                            Log.w(TAG, "mark as no more new failed (index not exists), pos: " + position);
                        }
                        usersAdapter.notifyDataSetChanged();

                    };
                    Response.ErrorListener errorListener = error -> {
                        error.printStackTrace();
                        Log.e(TAG, "Mark as no more new error: " + error);
                    };
                    // Built with the application context rather than the activity.
                    MarkPartnerAsVisitedRequestHolder markRequestHolder = new MarkPartnerAsVisitedRequestHolder(getActivity().getApplicationContext(), userCryptedId);
                    VolleyClientUtils.performVolleyTask(markRequestHolder, markAsVisitedListener, errorListener);
                }
            } catch (NullPointerException e) {
                Log.v(TAG, "marked as visited ignored: position: " + position);
            }
        }
    }

    private String getUserCryptedId(int position) {
        return usersAdapter.getUserIdCrypted(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate and initPager and clears the pager's cached
        // views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (usersAdapter != null) {
            usersAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
        if (binding != null) {
            binding.pager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Id of the last page passed to onPageShown; null until a page with an item has been shown.
     */
    public String getCurrentUserIdCrypted() {
        return currentUserIdCrypted;
    }

    @Override
    public String getTrackingScreenName() {
        return null;
    }
}
