/*
 * Shows the user's messages as a list, either the inbox and outbox of all messages or, when built
 * with a partner id, a single conversation. Each inbox or outbox page is fetched over Volley into
 * its own MessagesAdapter, and a shared response listener decides which adapter receives the data
 * and whether it is displayed. Tapping a row dispatches on the message type to chat, icebreaker,
 * smile, photo, goodbye or comment screens, mostly by posting EventBus events, and marks new
 * messages as read on the server. Long-click events build a selection that the action-bar delete
 * item acts on, and local broadcasts and EventBus events trigger reloads.
 */
package com.elbeVia.fragments.messages;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.events.LaunchChatEvent;
import com.elbeVia.events.LaunchIcebreakerEvent;
import com.elbeVia.events.LaunchSmileEvent;
import com.elbeVia.events.MarkMessageAsReadEvent;
import com.elbeVia.events.MessageListRemoveEvent;
import com.elbeVia.events.MessageRemoveEvent;
import com.elbeVia.events.MessagesLongClickAddEvent;
import com.elbeVia.events.MessagesLongClickRemoveEvent;
import com.elbeVia.events.MessagesRestoreEvent;
import com.elbeVia.events.PhotoReleaseEvent;
import com.elbeVia.events.PhotoRequestEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.ShowResponseGson;
import com.elbeVia.gsonModels.responses.MessagesMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.MessagesAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SetfieldRequestHolder;
import com.elbeVia.volley.requestHolders.messages.MarkReadMessageRequestHolder;
import com.elbeVia.volley.requestHolders.messages.MessagesRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ShowIcebreakerRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ShowMessageRequestHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessagesFragment extends BaseListFragment {

    public static final String TAG = "MessagesFragment";
    /**
     * Picture shown by the goodbye and comment screens: the partner's profile picture URL, or the
     * partner's gender value when that URL is null.
     */
    String pictureUrl;
    /**
     * Messages selected by long-click; the delete menu item is shown while this list is non-empty
     * and acts on all of it.
     */
    List<MessageGson> messageGsonList = new ArrayList<>();
    MenuItem deleteMenuItem;
    /**
     * Set while an icebreaker launch is in progress so that repeated taps do not start a second
     * request; the request callbacks reset it.
     */
    boolean clicked;

    /**
     * Static, so it outlives this fragment instance and holds the last tapped smile message.
     */
    public static MessageGson messageGsonStatic;


    public MessagesAdapter messagesAdapterInbox;
    public MessagesAdapter messagesAdapterOutbox;

    boolean isFriendOfPartner;
    /**
     * Derived in onCreate from whether a partner id was passed in the arguments.
     */
    boolean isConversation; // true if conversation, false if all messages
    boolean isInbox;
    boolean isFooterAdded;
    String partnerId;

    /**
     * Shared by every list fetch; it is built in configureVariables.
     */
    Response.Listener<MessagesMainResponseGson> defaultListener;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Without arguments partnerId stays empty, so the fragment shows all messages with the
     * inbox/outbox buttons.
     */
    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    /**
     * The partner id and friend flag are read back in onCreate; a non-empty id switches the
     * fragment into conversation mode.
     */
    public static MessagesFragment newInstance(String partnerId, boolean isFriendOfPartner) {
        MessagesFragment messagesFragment = new MessagesFragment();

        Bundle bundle = new Bundle();
        bundle.putString("user_id_crypted", partnerId);
        bundle.putBoolean("friend_of_partner", isFriendOfPartner);
        messagesFragment.setArguments(bundle);

        return messagesFragment;
    }

    @Override
    protected MessagesAdapter getAdapter() {
        // A conversation always uses the inbox adapter; checking isConversation first means the
        // outbox adapter, which a conversation never creates, is not returned there.
        return isConversation || isInbox ? messagesAdapterInbox : messagesAdapterOutbox;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered against the view lifecycle owner, so the menu provider is removed together
        // with the fragment's view.
        getActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.actionbar_messages, menu);

                // Kept so the long-click handlers can show or hide the delete action as the
                // selection changes.
                deleteMenuItem = menu.findItem(R.id.action_delete);

            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {

                int id = menuItem.getItemId();

                if (id == R.id.action_delete) {
                    // Hands the whole long-click selection to onRemoveMessageList.
                    onRemoveMessageList(messageGsonList);
                    return true;
                }

                return false;
            }
        }, getViewLifecycleOwner());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        partnerId = "";
        if (bundle != null) {
            // If the key is absent this yields null, which TextUtils.isEmpty also treats as empty,
            // so the fragment falls back to all-messages mode.
            partnerId = bundle.getString("user_id_crypted");
            isFriendOfPartner = bundle.getBoolean("friend_of_partner");
        }

        isConversation = !TextUtils.isEmpty(partnerId);
        isFooterAdded = false;
        isInbox = true;

        if (savedInstanceState != null) {
            // Restores the selected folder after recreation; it defaults to inbox, matching the
            // first-launch value set just above.
            isInbox = savedInstanceState.getBoolean("isInbox", true);
        }

        // Any "update_matches_data" local broadcast refetches the current folder through the
        // shared listener; onDestroy unregisters this receiver.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from receive broadcast");
                getMessages(defaultListener);
            }
        };
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));

        Log.d(TAG, "Receiver registered");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        Log.d(TAG, "Receiver unregistered");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isInbox", isInbox);
    }

    private void getMessages(Response.Listener<MessagesMainResponseGson> listener) {

        // Returns early without a request when the activity is gone, because the request needs the
        // application context.
        if (!Util.isActivityAlive(getActivity()))
            return;

        // Passes the partner id, the folder flag and the values 0 and 20; the response listener
        // later routes the data by the query it echoes back.
        VolleyClientUtils.performVolleyTask(new MessagesRequestHolder(getActivity().getApplicationContext(),
                this.partnerId, this.isInbox, 0, 20), listener, this);
    }

    @Override
    protected void configureUpperButtons() {

        setButtonText(getString(isConversation ? R.string.conversationvc_subnavigation_left_button : R.string.message_subnavigation_inbox),
                getString(isConversation ? R.string.conversationvc_subnavigation_right_button : R.string.message_subnavigation_outbox));

        // In a conversation the Inbox/Outbox buttons are hidden
        getLnButtons().setVisibility(isConversation ? View.GONE : View.VISIBLE);
    }

    @Override
    public void leftButtonClick() { // Inbox

        // The spinner appears only on the first visit to the inbox; a loaded adapter is shown
        // straight away and then refreshed.
        if (!messagesAdapterInbox.isLoaded())
            showStartLoading();

        isInbox = true;
        // The adapter is swapped before the fetch, so cached rows stay visible while the new
        // request runs.
        setAdapter(getAdapter());
        getMessages(defaultListener);
    }

    @Override
    public void rightButtonClick() { // OutBox

        // Only reachable outside a conversation, since configureUpperButtons hides the buttons
        // there and the outbox adapter exists only in that mode.
        if (!messagesAdapterOutbox.isLoaded())
            showStartLoading();

        isInbox = false;

        setAdapter(getAdapter());
        getMessages(defaultListener);
    }

    @Override
    public void loadData() {
        // Already loaded data only refreshes the buttons; the first call fetches the current
        // folder.
        if (this.isLoaded())
            updateButtons();
        else
            getMessages(defaultListener);
    }

    /**
     * Returns true if the given query was an Inbox query
     */
    private boolean isInbox(String query) {
        // Matches on query substrings: for example, a query containing "folders=in" or
        // "message_sender=partner" counts as inbox.
        return query.contains("folders=in") || query.contains("message_sender=partner");
    }

    /**
     * Returns true if the given query was an Outbox query
     */
    private boolean isOutbox(String query) {
        // The outbox counterpart: "folders=out" or "message_sender=me".
        return query.contains("folders=out") || query.contains("message_sender=me");
    }

    @Override
    protected void configureNoData() {
    }

    @Override
    protected void configureVariables() {

        // the outbox adapter is only needed outside a conversation
        if (messagesAdapterInbox == null)
            messagesAdapterInbox = new MessagesAdapter(getBaseActivity(), 1, 20, this.partnerId, true, this);
        if (!this.isConversation && messagesAdapterOutbox == null) {
            messagesAdapterOutbox = new MessagesAdapter(getBaseActivity(), 1, 20, this.partnerId, false, this);
        }

        defaultListener = new ResponseListener<MessagesMainResponseGson>() {
            @Override
            public boolean isCurrent(MessagesMainResponseGson response) {
                // Because && binds tighter than ||, this is true when a conversation has a list
                // view, or when the query's folder matches the selected folder; for example, a
                // "folders=out" response arriving while isInbox is true is not current.
                return getListView() != null && isConversation ||
                        isInbox(response.request.query) && isInbox ||
                        isOutbox(response.request.query) && !isInbox;
            }

            @Override
            protected boolean processResponse(MessagesMainResponseGson gson) {


                // The adapter is chosen from the response's own query rather than the current
                // selection, so a late outbox reply still fills the outbox adapter without being
                // displayed.
                MessagesAdapter adapter = (isConversation || isInbox(gson.request.query)) ? messagesAdapterInbox : messagesAdapterOutbox;

                if (adapter == null)
                    return false;

                // The adapter is filled even when the response is not current, so switching
                // folders later shows the data without waiting.
                adapter.setData(gson.response.messages, 1, 20);

                if (isCurrent(gson)) {
                    setAdapter(adapter);
                    addFooterDivider();
                }
                // Reports whether the adapter now has any rows.
                return adapter.getCount() > 0;
            }
        };
    }

    private void addFooterDivider() {

        // The thin divider is added at most once and never in a conversation, where updateUI adds
        // its own divider footer.
        if (isConversation || isFooterAdded) return;

        ListView listView = getListView();
        // Adding a footer needs a live list view and an activity that is not finishing, because
        // the layout is inflated from the activity.
        if (listView != null && getActivity() != null && !getActivity().isFinishing()) {
            listView.addFooterView(getActivity().getLayoutInflater().inflate(
                    R.layout.list_view_divider_thin, listView, false), null, false);
            isFooterAdded = true;
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, final View view, final int position) {

        // Rows are read from whichever adapter is currently selected, so the position refers to
        // the visible folder.
        MessageGson item = getAdapter().getItem(position);

        if (item == null) {
            Log.w(TAG, "message at position does not exist: " + position);
            return;
        }

        // Obtain data
        final String messageType = item.messageType;

        // Types are compared case-insensitively; "message" and "invitation" are exact matches,
        // while icebreaker and smile types only need to contain the word.
        if (messageType.equalsIgnoreCase("message") ||
                messageType.equalsIgnoreCase("invitation")) {

            // The chat screen gets both the partner profile and the message.
            EventBus.getDefault().post(new LaunchChatEvent().setProfileGson(item.partner).setMessageGson(item));

        } else if (messageType.contains("icebreaker")) {
            // launch the matching icebreaker screen
            if (!clicked) {
                clicked = true;
                // clicked stays true until a request callback or the direct-launch path in
                // launchIceBreaker resets it.
                launchIceBreaker(item.partner, item.messageDateTimeDisplay, item);
            }
        } else if (messageType.equalsIgnoreCase("photo_release")) {
            EventBus.getDefault().post(new PhotoReleaseEvent(item.partner, item.messageDateTimeDisplay, true));
            // Photo release and request rows only open their screen and mark the message read,
            // without any server fetch.
            markMessageAsRead(item);
        } else if (messageType.equalsIgnoreCase("photo_request")) { // Photo request
            EventBus.getDefault().post(new PhotoRequestEvent(item.partner, item.messageDateTimeDisplay, true));
            markMessageAsRead(item);
        } else if (messageType.contains("smile")) {
            if (!clicked) {
                // Stored statically before the smile screen is requested.
                messageGsonStatic = item;
                getListOfSmiles(item.partner);
            }
            markMessageAsRead(item);
        } else if (messageType.equalsIgnoreCase("removepartner")) {
            final String messageDateTimeDisplay = item.messageDateTimeDisplay;
            final String messageSubject = item.messageSubject;
            final String messageTypeDisplay = item.messageTypeDisplay;
            if (item.partner.userProfilePictureUrlDisplay != null)
                pictureUrl = item.partner.userProfilePictureUrlDisplay;
            else
                pictureUrl = item.partner.userGender;
            // The message body is fetched first; the goodbye screen is opened and the message
            // marked read only when the body text is non-null, and no error handler is passed.
            VolleyClientUtils.performVolleyTask(new ShowMessageRequestHolder(getActivity().getApplicationContext(), item.messageIdCrypted), response -> {

                String messageText = response.response.body.messageText;
                // The activity is re-read inside the callback because the request may finish after
                // the fragment has detached.
                BaseActivity activity = (BaseActivity) getActivity();
                if (!Util.isActivityAlive(activity)) return;
                if (messageText != null) {
                    activity.launchGoodbyeFragment(messageText, messageDateTimeDisplay, messageSubject, messageTypeDisplay, pictureUrl);
                    markMessageAsRead(item);
                }
            }, null);
        } else if (messageType.equalsIgnoreCase("comment")) {

            final String messageDateTimeDisplay = item.messageDateTimeDisplay;
            final String messageSubject = item.messageSubject;
            final String messageTypeDisplay = item.messageTypeDisplay;

            if (item.partner.userProfilePictureUrlDisplay != null)
                pictureUrl = item.partner.userProfilePictureUrlDisplay;
            else
                pictureUrl = item.partner.userGender;


            // Comment rows need the "read_message" access permission for the partner before the
            // body is fetched; without it nothing happens.
            if (BaseActivity.checkAccessPermissions(getBaseActivity(), item.partner, "read_message"))
                VolleyClientUtils.performVolleyTask(new ShowMessageRequestHolder(getActivity().getApplicationContext(), item.messageIdCrypted), response -> {


                    String messageText = response.response.body.messageText;
                    if (!Util.isActivityAlive(getActivity())) return;
                    ((BaseActivity) getActivity()).launchCommentFragment(item.partner, messageText, messageDateTimeDisplay, messageSubject, messageTypeDisplay, pictureUrl);
                    markMessageAsRead(item);

                }, e -> {
                    // On failure the error is reported and clicked is reset.
                    handleVolleyError(e, 0);
                    clicked = false;
                });

        }

    }

    @Subscribe
    public void onMarkMessageAsReadEvent(MarkMessageAsReadEvent event) {
        // Ignores events that carry no message.
        if (event == null || event.getMessageGson() == null) return;
        markMessageAsRead(event.getMessageGson());
    }

    private void getListOfSmiles(ProfileGson partner) {
        // The smile screen is requested only while the fragment is active.
        if (isActive()) {
            EventBus.getDefault().post(new LaunchSmileEvent(null, partner, true));
        }
    }


    private void launchIcebreakerFragment(final ProfileGson partner, final String messageDateTimeDisplay, final int type, final MessageGson messageGson) {
        if (!Util.isActivityAlive(getActivity())) return;

        // Type 100 first calls SetfieldRequestHolder with "icebreaker.forfeit" and launches with
        // the first returned set; any other type is shown through getShowIceBreakerTask with 200.
        if (type == 100) {

            VolleyClientUtils.performVolleyTask(new SetfieldRequestHolder(getActivity().getApplicationContext(), "icebreaker.forfeit"), response -> {

                if (!Util.isActivityAlive(getActivity())) return;

                if (type == 100) {
                    // Only the first entry of the returned sets is passed on; the ShowResponseGson
                    // slot stays null in this case.
                    EventBus.getDefault().post(new LaunchIcebreakerEvent(partner, messageDateTimeDisplay, response.response.sets.get(0), null, 100, true, false));

                    clicked = false;
                }

            }, e -> {
                handleVolleyError(e, 0);
                // Resetting clicked on failure lets the user tap the icebreaker row again.
                clicked = false;
            });
        } else {
            getShowIceBreakerTask(partner, messageDateTimeDisplay, 200, messageGson);
        }
    }

    @Override
    public void showNoData() {
        if (!Util.isActivityAlive(getActivity())) return;
        // The empty-state texts follow the selected folder: received messages for the inbox, sent
        // messages for the outbox.
        setNoDataResources(R.drawable.no_data_messages,
                getActivity().getString(isInbox ? R.string.message_no_received_messages_title : R.string.message_no_sent_messages_title),
                getActivity().getString(isInbox ? R.string.message_no_received_messages_details : R.string.message_no_sent_messages_details));
        super.showNoData();
    }

    private void getShowIceBreakerTask(ProfileGson partner, String messageDateTimeDisplay, int timeSpend, MessageGson messageGson) {
        if (!Util.isActivityAlive(getActivity())) return;
        // Fetches the icebreaker for the partner, posts it with the given value, then marks the
        // message read only if its status is still "new".
        VolleyClientUtils.performVolleyTask(new ShowIcebreakerRequestHolder(getActivity().getApplicationContext(), partner.userIdCrypted), response -> {
            if (!Util.isActivityAlive(getActivity())) return;
            ShowResponseGson data = response.response;
            EventBus.getDefault().post(new LaunchIcebreakerEvent(partner, messageDateTimeDisplay, null, data, timeSpend, true, false));

            clicked = false;
            if (messageGson.messageStatus.equalsIgnoreCase("new")) {
                markMessageAsRead(messageGson);
            }
        }, e -> {
            handleVolleyError(e, 0);
            clicked = false;
        });
    }

    private void launchIceBreaker(final ProfileGson partner,
                                  final String messageDateTimeDisplay, final MessageGson messageGson) {

        // Combines the partner's two flags: neither set gives 100, only received gives 300 posted
        // directly, only performed gives 200, and both give 400 through getShowIceBreakerTask.
        boolean yourTurn = partner.userIcebreakerPerformed;
        boolean myTurn = partner.userIcebreakerReceived;

        if (!yourTurn && !myTurn) {

            launchIcebreakerFragment(partner, messageDateTimeDisplay, 100, messageGson);
        } else if (!yourTurn && myTurn) {

            EventBus.getDefault().post(new LaunchIcebreakerEvent(partner, messageDateTimeDisplay, null, null, 300, true, false));
            // This path makes no request, so clicked is reset here.
            clicked = false;
        } else if (yourTurn && !myTurn) {

            launchIcebreakerFragment(partner, messageDateTimeDisplay, 200, messageGson);
        } else if (yourTurn && myTurn) {

            getShowIceBreakerTask(partner, messageDateTimeDisplay, 400, messageGson);

        }
    }

    private void markMessageAsRead(final MessageGson item) {
        // Only "new" messages are sent to the server; any other status returns before a request is
        // made.
        if (!item.messageStatus.equalsIgnoreCase("new"))
            return;

        List<String> ids = new ArrayList<String>();
        ids.add(item.messageIdCrypted);
        if (!Util.isActivityAlive(getActivity())) return;
        VolleyClientUtils.performVolleyTask(new MarkReadMessageRequestHolder(getActivity().getApplicationContext(), ids), response -> {

            // On success the row's status is changed locally so the list redraws as read without
            // refetching.
            item.messageStatus = "opened";
            getAdapter().notifyDataSetChanged();
        }, e -> e.printStackTrace());
    }

    // Reload the list after messages are restored
    @Subscribe
    public void onEventRestore(MessagesRestoreEvent event) {
        // A restore event refetches the current folder.
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Every reload path, whether refresh, restore, broadcast or deletion, ends in the same fetch
     * with the shared listener.
     */
    @Override
    protected void reload() {
        getMessages(defaultListener);
    }

    @Override
    public void updateUI() {
        if (this.isConversation) {
            configureActionBar(getString(R.string.conversationvc_title), true);
            // A conversation gets the regular divider footer here, which is why addFooterDivider
            // skips conversations.
            getListView().addFooterView(getActivity().getLayoutInflater().inflate(
                    R.layout.list_view_divider,
                    getListView(), false), null, false);
        } else {
            setActionBarTitle(getString(R.string.sidebar_messages));
        }
    }

    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions actionBarOptions) {
        super.getActionBarOptions(context, actionBarOptions);

        // The title follows the mode: the conversation title or the messages title.
        actionBarOptions.title = context.getString(isConversation ? R.string.conversationvc_title : R.string.sidebar_messages);
    }


    @Subscribe
    public void onMessageRemoveListEvent(MessageListRemoveEvent event) {
        // Shows the deleted-messages notice that offers a restore action.
        Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_deleted_messages);

        Window categoryDialogWindow = dialog.getWindow();
        WindowManager.LayoutParams wlp = categoryDialogWindow.getAttributes();
        wlp.gravity = Gravity.TOP;
        // Pins the dialog to the top without dimming the screen, offset by the action bar height
        // so it sits just below it.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.y = getActionBar().getHeight();
        categoryDialogWindow.setAttributes(wlp);

        LinearLayout llRestore = (LinearLayout) dialog.findViewById(R.id.llRestore);

        llRestore.setOnClickListener(view -> {
            // Reads the stored deleted-message value from default shared preferences, with the app
            // name string as the fallback, and passes it to restoreMessageList.
            String messageID = PreferenceManager.getDefaultSharedPreferences(getActivity())
                    .getString(getString(R.string.pref_key_deleted_messages), getString(R.string.app_name));

            restoreMessageList(messageID);
        });

        dialog.show();
        Handler handler = new Handler(Looper.getMainLooper());
        // Dismisses the notice on the main thread after 3000 ms.
        handler.postDelayed(dialog::dismiss, 3000L);
        // The choice is emptied, the delete action hidden and the list reloaded so removed rows disappear.
        messageGsonList.clear();
        deleteMenuItem.setVisible(false);
        reload();
    }

    @Subscribe
    public void onMessageRemoveEvent(MessageRemoveEvent event) {

        // Passes the removal animation for the event's message id on the current adapter to
        // whenViewCreated with 1000L.
        whenViewCreated(() -> {

            animateRemoval(getAdapter(), event.getMessageId());

        }, 1000L);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before detaching so events stop arriving once the fragment has no host.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Subscribe
    public void onEventMessagesLongClickAdd(MessagesLongClickAddEvent event) {
        // Each long-click adds a message to the selection and reveals the delete action.
        messageGsonList.add(event.item);
        deleteMenuItem.setVisible(true);
    }

    @Subscribe
    public void onEventMessagesLongClickRemove(MessagesLongClickRemoveEvent event) {
        // Removes the equal entry first, then any further entries whose getId matches the event
        // item; the delete action is hidden once nothing is selected.
        messageGsonList.remove(event.item);
        for (int x = 0; x < messageGsonList.size(); x++) {
            if (messageGsonList.get(x).getId() == event.item.getId()) {
                messageGsonList.remove(messageGsonList.get(x));
            }
        }
        if (messageGsonList.size() == 0)
            deleteMenuItem.setVisible(false);
    }

    @Override
    public String getTrackingScreenName() {
        // The name reported for screen tracking.
        return "Messages screen";
    }
}
