/*
 * Shows a list of contacts fetched over Volley, sorted by one of two server-side orders that the
 * user picks from the options menu. selectedPos indexes SORT_PARAMS and supplies the sort value to
 * the adapter, to each request and to the menu check state; it survives recreation through the
 * saved instance state. Every load goes through getContactsData with defaultListener, which is
 * assigned only in configureVariables, so loads rely on that having run first. A local broadcast
 * named update_matches_data triggers a fresh load; the receiver is registered in onCreate and
 * unregistered in onDestroy.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.elbeVia.R;
import com.elbeVia.events.ShowProfilesInfoEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.responses.ContactsMainResponseGson;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.ContactsAdapter;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.ContactsRequestHolder;
import com.elbeVia.volley.requests.GsonRequest;

import org.greenrobot.eventbus.EventBus;

public class ContactsFragment extends BaseListFragment {

    private static final String TAG = ContactsFragment.class.getSimpleName();

    private static final String SORT_PARAM_RECENT_ACTIVITY = "recent_activity";
    private static final String SORT_PARAM_FIRST_CONTACT = "first_contact";

    /**
     * Order matters: index 0 backs menu item action_1 and index 1 backs action_2, and selectedPos
     * indexes this array, so it must stay 0 or 1. Each entry pairs the sort value sent to the
     * server with its menu label and its confirmation toast.
     */
    private static final MenuInfo[] SORT_PARAMS = {
            new MenuInfo(SORT_PARAM_RECENT_ACTIVITY, R.string.contacts_picker_recent_activity, R.string.contacts_picker_sort_by_recent_activity),
            new MenuInfo(SORT_PARAM_FIRST_CONTACT, R.string.contacts_picker_first_contact, R.string.contacts_picker_sort_by_first_contact),
    };

    private ContactsAdapter contactsAdapter;

    /**
     * Default response listener.
     */
    private ResponseListener<ContactsMainResponseGson> defaultListener;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Index of the active sort in SORT_PARAMS, 0 for recent activity and 1 for first contact;
     * stored under the key selectedPos in onSaveInstanceState and read back in onCreate.
     */
    int selectedPos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Restored before the adapter is built below, so a recreated fragment starts with the sort
        // that was active; a saved 1, for example, gives first_contact.
        if (savedInstanceState != null) {
            selectedPos = savedInstanceState.getInt("selectedPos");
        }

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from recive broadcast");
                // The load is handed to whenViewCreated rather than run directly; loadData passes
                // clearQueue false, so it is dropped while another load is in progress.
                whenViewCreated(() -> loadData(), 0);
            }
        };
        // Registered against the activity's LocalBroadcastManager; onDestroy must unregister this
        // same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));
        // The adapter starts with arguments 1 and 20 and the current sort value; processResponse
        // passes the same 1 and 20 with each new data set.
        contactsAdapter = new ContactsAdapter(getBaseActivity(), 1, 20, SORT_PARAMS[selectedPos].sortParam, this);
    }

    @Override
    protected ListAdapter getAdapter() {
        return contactsAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putInt("selectedPos", selectedPos);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem itemArrow = menu.findItem(R.id.action_choose);
        // The arrow item is forced visible on every menu preparation.
        itemArrow.setIcon(R.drawable.menu_right);
        itemArrow.setVisible(true);

        // Check state follows selectedPos, so invalidating the menu after changing it moves the
        // check mark; the third slot gets no text and is never checked.
        setMenuItem(menu, R.id.action_1, SORT_PARAMS[0].menuText, selectedPos == 0);
        setMenuItem(menu, R.id.action_2, SORT_PARAMS[1].menuText, selectedPos == 1);
        setMenuItem(menu, R.id.action_3, 0, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the two sort items are consumed; any other item returns false so other handlers can
        // take it.
        if (item.getItemId() == R.id.action_1) {
            loadFilteredList(0);
            return true;
        } else if (item.getItemId() == R.id.action_2) {
            loadFilteredList(1);
            return true;
        }

        return false;
    }

    private void loadFilteredList(int pos) {
        // Set before invalidateOptionsMenu and before the request, both of which read selectedPos
        // to pick the checked item and the sort value.
        selectedPos = pos;

        // Force redraw of action bar because pressed menu item should be immediately checked.
        getActivity().invalidateOptionsMenu();

        String toastText = getString(SORT_PARAMS[selectedPos].toastText);

        showStartLoading();
        // clearQueue true skips the in-progress guard and cancels any pending contacts request, so
        // picking first contact while a recent activity load is running discards that load and
        // fetches with first_contact instead.
        getContactsData(defaultListener, true);
        Util.showToast(getActivity(), toastText, false);
    }

    @Override
    public void loadData() {
        // clearQueue false means the call is ignored while a load is already running, so repeated
        // calls do not stack requests.
        getContactsData(defaultListener, false);
    }

    @Override
    protected void configureUpperButtons() {
        // nothing to configure
    }

    @Override
    protected void configureNoData() {
        setNoDataResources(R.drawable.no_data_contacts,
                getString(R.string.contacts_no_contacts_title),
                getString(R.string.contacts_no_contacts_detailed_title));
    }

    @Override
    protected void configureVariables() {

        // Default listener.
        defaultListener = new ResponseListener<ContactsMainResponseGson>() {
            @Override
            protected boolean processResponse(ContactsMainResponseGson response) {
                // Replaces the adapter contents with the received contacts under the current sort;
                // the return value reports whether any rows arrived.
                contactsAdapter.setData(response.response.contacts, 1, 20, SORT_PARAMS[selectedPos].sortParam);
                setAdapter(contactsAdapter);
                return contactsAdapter.getCount() > 0;
            }

            @Override
            public boolean isCurrent(ContactsMainResponseGson response) {
                // Every response is accepted; responses are not matched against the sort that was
                // active when they were requested.
                return true;
            }
        };
        // Resets the sort to the first entry.
        selectedPos = 0;
    }

    @Override
    protected void onListItemClick(AdapterView<?> l, View v, int position) {
        // Opens profile info for the tapped row, passing the whole adapter, the position and the
        // constant 5 to ShowProfilesInfoEvent.
        EventBus.getDefault().post(new ShowProfilesInfoEvent(contactsAdapter, position, 5));
    }

    @Override
    public void leftButtonClick() {
        // Left button is blank. Do nothing.
    }

    @Override
    public void rightButtonClick() {
        // Right button is blank. Do nothing.
    }

    @Override
    public void updateUI() {
    }

    private void getContactsData(ResponseListener<ContactsMainResponseGson> repsonseListener, boolean clearQueue) {

        // Returns early when a load is running and the caller did not ask to clear the queue; with
        // clearQueue true the request goes out even mid-load.
        if(isLoading() && !clearQueue)
        {
            return;
        }

        setLoading(true);
        if(clearQueue)
        {
            RequestQueue queue = VolleyInstance.getInstance(getActivity()).getRequestQueue();
            // Cancels only queued GsonRequests whose response class is ContactsMainResponseGson;
            // other GsonRequests and non-Gson requests in the shared queue are left alone.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    boolean found = false;
                    if(request instanceof GsonRequest)
                    {
                       GsonRequest gr = (GsonRequest)request;
                        if(gr.getResponseClass() == ContactsMainResponseGson.class) {
                            found = true;
                        }

                    }
                    return found;
                }
            });
        }
        // The sort value is read from selectedPos at the moment of the call, with arguments 0 and
        // 20; results go to repsonseListener and failures to a new ErrorListener.
        VolleyClientUtils.performVolleyTask(
                new ContactsRequestHolder(getActivity().getApplicationContext(), SORT_PARAMS[selectedPos].sortParam, 0, 20),
                repsonseListener,
                new ErrorListener()
        );
    }

    @Override
    protected void reload() {
        // Same path as loadData, so a reload is skipped while a load is running.
        getContactsData(defaultListener, false);
    }

    /** {@inheritDoc} */
    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
        super.getActionBarOptions(context, options);
        options.title = context.getString(R.string.contacts_contacts_title);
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
        return "Contacts Screen";
    }

    /**
     * Immutable triple of the server sort value, the menu label resource and the toast text
     * resource.
     */
    private static class MenuInfo {
        public final String sortParam;
        public final int menuText;
        public final int toastText;

        private MenuInfo(String sortParam, int menuText, int toastText) {
            this.sortParam = sortParam;
            this.menuText = menuText;
            this.toastText = toastText;
        }
    }
}
