/*
 * Shows a one-to-one conversation with the partner profile passed in the arguments. On first view
 * creation it loads the newest page of messages into a ChatAdapter, and later views reuse that
 * adapter. The header button prepends older pages. Each call to checkForNewMessages(true)
 * schedules one refetch of the newest page 3 seconds later, and that refetch appends any unseen
 * messages with a sound. Sending goes through a Volley request whose reply is turned into a local
 * MessageGson. A report action mode lets the user check messages and post a report event.
 * updateEditOrWaiting, called after every change to the list, hides the input while reporting or
 * while the only message is the user's own.
 */
package com.elbeVia.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.events.ReportMessageItemEvent;
import com.elbeVia.events.ShowProfileItemEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageBodyGson;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.responses.MessagesMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.ChatAdapter;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SetfieldRequestHolder;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;
import com.elbeVia.volley.requestHolders.messages.MessagesRequestHolder;
import com.elbeVia.volley.requestHolders.messages.SendMessageRequestHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatFragment extends BaseFragment implements TextWatcher, ChatAdapter.OnScrollToBottomListener {

    public static final String TAG = "ChatFragment";

    private final boolean isDisabled = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives for the whole fragment
     * rather than for one view.
     */
    private BroadcastReceiver broadcastReceiver;

    TextView messageBlocker;
    LinearLayout lnSend;
    EditText editMess;
    ListView chatList;
    View btnSend;

    ChatAdapter chatAdapter;

    /**
     * Created only on the first onCreateView; the delayed new-message check is posted to and
     * removed from this main-thread handler.
     */
    Handler handler;
    ProfileGson partnerProfile;

    /**
     * A one-stream pool is created once per fragment instance, survives view recreation and is
     * released in onDestroy.
     */
    SoundPool sp;
    int soundIdMessage;

    Button btnLoadMore;
    ActionMode actionMode;

    /**
     * Set after the first page has been handled, so a recreated view reattaches the existing
     * adapter instead of fetching again.
     */
    private boolean isLoaded;
    /**
     * True between creation and destruction of the report action mode; while true, the input row
     * is hidden.
     */
    private boolean isInActionMode;
    /**
     * True while a send request is in flight, so typing cannot re-enable the send button before
     * the reply arrives.
     */
    private boolean sendPending;

    /**
     * The profile is stored under "profile", the key onCreate reads back; a fragment created
     * without these arguments would fail in onCreate.
     */
    public static ChatFragment newInstance(ProfileGson profileInfoGson) {
        ChatFragment fragment = new ChatFragment();

        Bundle args = new Bundle();
        args.putSerializable("profile", profileInfoGson);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Needs at least two non-blank characters after trimming: "a" or " a " leaves the button
        // disabled, "hi" enables it.
        btnSend.setEnabled(!sendPending && s.toString().trim().length() > 1);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void scrollToBottom() {
        // Called by the adapter through OnScrollToBottomListener, and routed through the same
        // transcript-mode trick used after new messages.
        refreshAndScrollListViewToBottom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        partnerProfile = (ProfileGson) getArguments().getSerializable("profile");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from recive broadcast");
                updateProfileGson();
            }
        };

        // Any local broadcast with action "update_matches_data" triggers a profile refetch for the
        // current partner.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver((broadcastReceiver),
                new IntentFilter("update_matches_data")
        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        if (sp != null) {
            sp.release();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "Conversation screen";
    }

    private void updateProfileGson() {

        // There is no error listener, so a failed request leaves the old profile in place. On
        // success, invalidating the menu makes onPrepareOptionsMenu recompute the rename title and
        // profile icon from the new data.
        VolleyClientUtils.performVolleyTask(new UserInfoRequestHolder(getActivity().getApplicationContext(), partnerProfile.userIdCrypted), result -> {
            if(result != null){
                partnerProfile = result.response.profile;
                if (getActivity() != null && !getActivity().isFinishing()){
                    getActivity().invalidateOptionsMenu();
                }
            }
        },null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat, container, false);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Guarded so that a view recreated from the back stack does not build and load a second
        // pool.
        if (sp == null) {
            sp = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();

            // The notification sound is loaded once per fragment into a single-stream pool.
            soundIdMessage = sp.load(getActivity().getApplicationContext(), R.raw.text_notification, 1);
        }

        //UI
        lnSend = (LinearLayout) root.findViewById(R.id.ln_send);
        messageBlocker = (TextView) root.findViewById(R.id.message_blocker);
        messageBlocker.setBackgroundResource(R.color.primary_red);
        messageBlocker.setText(R.string.send_message_waiting_for_friend_to_answer);

        chatList = (ListView) root.findViewById(R.id.chat_list);
        editMess = (EditText) root.findViewById(R.id.edit_mess);
        editMess.addTextChangedListener(this);

        btnSend = (View) root.findViewById(R.id.btn_send);
        btnSend.setEnabled(false);
        editMess.setEnabled(false);
        btnSend.setOnClickListener(v -> sendMessage());
        // The header holding the load-more button is added as a non-selectable list item at
        // position 0, which shifts every message position by one.
        View header = inflater.inflate(R.layout.layout_chat_header, chatList, false);
        btnLoadMore = (Button) header.findViewById(R.id.btn_load_more);
        btnLoadMore.setOnClickListener(v -> onRefreshStarted());
        btnLoadMore.setVisibility(View.GONE);
        chatList.addHeaderView(header, null, false);

        // After the first load the adapter already holds the messages, so only the button state
        // and adapter binding are restored.
        if (isLoaded) {

            updateLoadMoreButton(true);
            chatList.setAdapter(chatAdapter);

        } else {

            handler = new Handler(Looper.getMainLooper());
            chatAdapter = new ChatAdapter(getActivity().getApplicationContext(), new ArrayList<>(), partnerProfile.userProfilePictureUrlDisplay, partnerProfile.userGender, this);
            // Only photos on the partner's messages open the profile; taps on the user's own
            // photos are ignored.
            chatAdapter.setOnPhotoClickedListener(message -> {
                if (message.isSentByPartner()) {
                    EventBus.getDefault().post(new ShowProfileItemEvent(partnerProfile, 0, true, 0));
                }
            });
            chatList.setAdapter(chatAdapter);
            buildChat();
        }

        // Losing focus hides the keyboard. Gaining focus shows the conduct dialog unless it was
        // already confirmed, which is why updateUI deliberately refocuses the field.
        editMess.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                Util.closeInput(getActivity(), view);
            } else {
                Log.v(TAG, "chat_fragment_focus_input");
                ConductCodeAlertDialog.showIfNotAlreadyConfirmed(getActivity());
            }
        });

        return root;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        checkForNewMessages(menuVisible);
        if (!menuVisible) {
            editMess.clearFocus();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuChat = menu.findItem(R.id.chat_menu);
        menuChat.setVisible(true);
        MenuItem menuItem = menu.findItem(R.id.action_report_message);
        menuItem.setVisible(true);

        final MenuItem menuItemRename = menu.findItem(R.id.action_messages_rename);
        if (partnerProfile != null) {
            // The title offers "set name" when the alias is empty and "edit name" otherwise.
            menuItemRename.setTitle(getActivity().getString(partnerProfile.userAlias.isEmpty() ?
                    R.string.moremenu_action_set_name : R.string.moremenu_action_edit_name));
        }
        menuItemRename.setVisible(true);


        final MenuItem menuItemProf = menu.findItem(R.id.action_show_profile);
        if (partnerProfile != null && isActive()) {
            menuItemProf.setIcon(partnerProfile.userGender.equalsIgnoreCase("man") ?
                    R.drawable.ic_menu_profile_man : R.drawable.ic_menu_profile_woman);

            setMenuItem(menu, R.id.action_remove_member, R.string.removecontact_title, false);
        }

        // The report item is dimmed and disabled until the adapter reports messages that can be
        // reported.
        boolean enableReport = chatAdapter != null && chatAdapter.hasMessagesToReport();
        configureMenuItem(menuItem, enableReport);
        applyMenuTextColorAndFont(menuChat.getSubMenu());
    }

    @Override
    public void updateUI() {
        editMess.clearFocus();
        editMess.requestFocus();

        if (isLoaded) {
            checkForNewMessages(true);
        }
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions actionBarOptions) {
        actionBarOptions.navigationDrawerEnabled = false;
        actionBarOptions.title = partnerProfile.userTopnameProfileDisplay;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_profile) {
            // Opening the profile or starting a report cancels any pending new-message check so
            // the list does not change underneath.
            checkForNewMessages(false);
            EventBus.getDefault().post(new ShowProfileItemEvent(partnerProfile, 0, true, 0));

            return true;
        } else if (item.getItemId() == R.id.action_report_message) {
            checkForNewMessages(false);
            if (chatAdapter != null && chatAdapter.getCount() != 0) {
                chooseMessagesToReport();
            }
            return true;
        } else if (item.getItemId() == R.id.action_messages_rename) {
            onRenameMember(partnerProfile, false);
            return true;
        } else if (item.getItemId() == R.id.action_remove_member) {
            confirmRemoveContact(partnerProfile);
            return true;
        }

        return false;
    }

    /**
     * Fetches the "report_partner_reasons" set and posts a report event with the checked messages
     * and the first returned set. The selection is read before finish(), because finishing runs
     * onDestroyActionMode, which clears it. If no set comes back, the mode stays open.
     */
    private void getReportQuestions(final ActionMode actionMode) {
        if (detachedOrFinishing()) {
            return;
        }
        VolleyClientUtils.performVolleyTask(new SetfieldRequestHolder(getActivity().getApplicationContext(), "report_partner_reasons"), result -> {
            if (result.response.sets.size() != 0) {
                EventBus.getDefault().post(new ReportMessageItemEvent(partnerProfile.userIdCrypted, chatAdapter.getSelectedItems(), result.response.sets.get(0)));
                actionMode.finish();
            }
        }, error -> {
            Log.e(TAG, "Report questions error: " + error.toString());
            error.printStackTrace();
            Util.showErrorDialog(getActivity(), error);
        });

    }

    /**
     * Opens a contextual mode in which list taps toggle messages for reporting; the report item is
     * enabled only while at least one message is checked.
     */
    private void chooseMessagesToReport() {
        if (detachedOrFinishing()) {
            return;
        }
        actionMode = getBaseActivity().startSupportActionMode(new ActionMode.Callback() {

            // Called when the action mode is created
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                isInActionMode = true;
                updateEditOrWaiting();
                checkForNewMessages(false);


                mode.setTitle(getString(R.string.reportmessage_title));
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.fragment_chat_actionmode, menu);
                chatAdapter.startReport();
                chatAdapter.notifyDataSetChanged();

                // getItemAtPosition works on list positions, so the header offset is already
                // accounted for; invalidating the mode re-runs onPrepareActionMode to refresh the
                // report item.
                chatList.setOnItemClickListener((parent, view, position, id) -> {
                    MessageGson messageGson = (MessageGson) parent.getItemAtPosition(position);
                    chatAdapter.setChecked(messageGson);
                    mode.invalidate();
                });
                return true;
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                MenuItem menuItem = menu.findItem(R.id.action_report_message);
                configureMenuItem(menuItem, chatAdapter.getSelectedItems().size() != 0);
                return true;
            }

            // Called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                if (item.getItemId() == R.id.action_report_message) {
                    getReportQuestions(mode);
                }

                return true;
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Undoes creation in reverse: shows the input again, schedules a new-message
                // check, removes the tap handler and clears the checked messages.
                isInActionMode = false;
                updateEditOrWaiting();
                checkForNewMessages(true);

                chatList.setOnItemClickListener(null);
                chatAdapter.clearSelectedItems();
            }
        });
    }


    private void configureMenuItem(MenuItem itemShowProfile, boolean enable) {

        // Alpha 255 is fully opaque; 63 is about a quarter, used as the dimmed look for a disabled
        // item.
        itemShowProfile.getIcon().setAlpha(enable ? 255 : 63);
        itemShowProfile.setEnabled(enable);
    }

    /**
     * Enabling posts one run 3000 ms later; the runnable does not repost itself, so each later
     * check depends on another call with true. Disabling removes every pending post of the
     * runnable.
     */
    private void checkForNewMessages(boolean enable) {
        if (enable) {
            handler.postDelayed(runnable, 3000);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Loads page 0, the first page requested. If the last message in the response has status
     * "new", the rating dialog is shown 4.5 s later.
     */
    private void buildChat() {
        getMessages((MessagesMainResponseGson result) -> {
            if (detachedOrFinishing()) {
                return;
            }
            if (result.response.messages.size() != 0) {
                chatAdapter.setMessages(result.response.messages);
                String statusNewMessage = result.response.messages.get(result.response.messages.size() - 1).messageStatus;
                if (statusNewMessage.equals("new")) {
                    new Handler(Looper.getMainLooper()).postDelayed(this::showRatingDialog, 4500);
                }
                refreshAndScrollListViewToBottom();
                getBaseActivity().invalidateOptionsMenu();

                // Pages are zero-based: with 1 page in total, page 0 + 1 == 1, so this is the last
                // page and load-more is hidden.
                if (result.response.pagination.page + 1 == result.response.pagination.pages) {
                    chatAdapter.notifyNoMoreItems();
                    updateLoadMoreButton(false);
                } else {
                    updateLoadMoreButton(true);
                }
                chatAdapter.markAsReadMessages();
                checkForNewMessages(true);
            } else {
                chatAdapter.notifyNoMoreItems();
                updateLoadMoreButton(false);
            }
            updateEditOrWaiting();
            isLoaded = true;
        }, 0);
    }

    /**
     * The error handler re-enables load-more when messages are already shown, undoing the disable
     * that onRefreshStarted applies before its request.
     */
    private void getMessages(final Response.Listener<MessagesMainResponseGson> successListener, int page) {
        if (detachedOrFinishing()) {
            return;
        }
        VolleyClientUtils.performVolleyTask(new MessagesRequestHolder(getActivity().getApplicationContext(), partnerProfile.userIdCrypted, page), successListener,
            error -> {
                handleVolleyError(error, 0);
                if (isActive() && chatAdapter.getCount() > 0) {
                    updateLoadMoreButton(true);
                }
            });
    }

    /**
     * Disables the button first so repeated taps cannot start overlapping requests, then fetches
     * the page the adapter is currently at.
     */
    public void onRefreshStarted() {

        if (chatAdapter.hasMoreItems()) {
            updateLoadMoreButton(false);

            getMessages((result) -> {

            if (result.response.messages.size() != 0) {
                int newItemsCount = result.response.messages.size();
                List<MessageGson> messageGsonList = result.response.messages;
                // In report mode the freshly loaded messages are also handed to the report list,
                // and the mode is invalidated so its report item reflects them.
                if (isInActionMode) {
                    chatAdapter.setMessagesForReport(messageGsonList);
                    if (actionMode != null) {
                        actionMode.invalidate();
                    }
                }

                chatAdapter.addNewMessages(messageGsonList);
                chatAdapter.notifyDataSetChanged();


                // Position newItemsCount + 1 skips the header at 0 plus the newly loaded items.
                // With 20 loaded, position 21 is selected and held 50 dp below the top.
                chatList.setSelectionFromTop(newItemsCount + 1, Util.dpToPx(50));
                if (getBaseActivity() != null) getBaseActivity().invalidateOptionsMenu();

                if (result.response.pagination.page + 1 == result.response.pagination.pages) {
                    chatAdapter.notifyNoMoreItems();
                    updateLoadMoreButton(false);
                } else {
                    updateLoadMoreButton(true);
                }
                // The page counter advances only after a successful non-empty response, so a
                // failed request retries the same page next time.
                chatAdapter.setNextPage();
                chatAdapter.markAsReadMessages();
                updateEditOrWaiting();

            }
        }, chatAdapter.getPage());

        } else {
            updateLoadMoreButton(false);
        }
    }

    /**
     * The button is made visible only when enabling it while it is hidden and the adapter has more
     * pages. Once the adapter has no more items, it is hidden whatever the argument.
     */
    private void updateLoadMoreButton(boolean enable) {
        btnLoadMore.setEnabled(enable);
        if (enable && btnLoadMore.getVisibility() == View.GONE & chatAdapter != null & chatAdapter.hasMoreItems()) {
            btnLoadMore.setVisibility(View.VISIBLE);
        }
        btnLoadMore.setText((enable ? getString(R.string.load_more_messages) : getString(R.string.load_more_messages_no_more_messages)));
        if (chatAdapter != null && !chatAdapter.hasMoreItems()) {
            btnLoadMore.setText(getString(R.string.load_more_messages_no_more_messages));
            btnLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Refetches page 0 and appends only messages whose crypted id, compared case-insensitively, is
     * not already in the adapter, so messages that are already shown are not added again.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getMessages(this::processMessages, 0);
        }

        private void processMessages(MessagesMainResponseGson result) {
            List<MessageGson> list = result.response.messages;// new messages

            // Appending walks the reversed list, so messages are added in the opposite of their
            // response order.
            Collections.reverse(list);

            List<MessageGson> forAdd = new ArrayList<>();
            for (MessageGson message : list) {
                boolean canAdd = true;
                for (int i = 0; i < chatAdapter.getCount(); i++) {
                    if (message.messageIdCrypted.equalsIgnoreCase(chatAdapter.getItem(i).messageIdCrypted)) {
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    forAdd.add(message);
                }
            }

            if (forAdd.size() != 0) {
                for (MessageGson messageGson : forAdd) {
                    chatAdapter.addNewMessage(messageGson);
                }
                refreshAndScrollListViewToBottom();
                // The notification sound plays once per batch of new messages, not once per
                // message.
                sp.play(soundIdMessage, 1f, 1f, 0, 0, 1f);
                chatAdapter.markAsReadMessages();
            }
            updateEditOrWaiting();
        }

    };

    /**
     * Always-scroll mode during the data change forces a jump to the last item. Normal mode
     * afterwards scrolls only if the bottom is already visible, so later refreshes do not pull the
     * user away from older messages.
     */
    private void refreshAndScrollListViewToBottom() {
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatAdapter.notifyDataSetChanged();
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }

    private void sendMessage() {

        // Send disables the button and pauses new-message checks before the request; both are
        // restored in the reply handlers.
        final String text = editMess.getText().toString().trim();

        btnSend.setEnabled(false);
        checkForNewMessages(false);

        if (!isActive()) {
            return;
        }

        // Cleared on both success and error, which lets afterTextChanged enable the button again.
        sendPending = true;
        VolleyClientUtils.performVolleyTask(new SendMessageRequestHolder(getActivity().getApplicationContext(), "", text, partnerProfile.userIdCrypted),
            result -> {
                sendPending = false;
                if (!isActive()) {
                    return;
                }
                MessageGson messageGson = new MessageGson();

                if (result.response.getMessage().errors == null) {

                    if (result.response.getAlert() != null) {
                        // The flood warning is shown only once the stored time has passed, and
                        // each warning pushes that time to now + alertUntil seconds. With now 1000
                        // and alertUntil 60 it stores 1060; a warning at 1030 is not shown but
                        // moves the time to 1090.
                        long currTimeInSeconds = System.currentTimeMillis() / 1000;
                        long spamWarningDelayUntil = SharedPreferencesInstance.getLong("spam_warning_delay_until_message", 0);
                        if (result.response.getAlert().alertKey.equals("message_flood_warning_detected")) {
                            if (spamWarningDelayUntil <= currTimeInSeconds) {
                                Util.showWarning(getBaseActivity(), result.response.getAlert().alertTitle, result.response.getAlert().alertText);
                            }
                            SharedPreferencesInstance.putLong("spam_warning_delay_until_message", currTimeInSeconds + result.response.getAlert().alertUntil);
                        }
                    }

                    // The local message is assembled from the reply: the metadata comes from
                    // message.message and the text from messageText.
                    messageGson.messageIdCrypted = result.response.getMessage().message.messageIdCrypted;
                    messageGson.messageStatus = result.response.getMessage().message.messageStatus;
                    messageGson.messageSender = result.response.getMessage().message.messageSender;
                    messageGson.messageDate = result.response.getMessage().message.messageDate;
                    messageGson.messageDateDisplay = result.response.getMessage().message.messageDateDisplay;

                    final MessageBodyGson messageBodyGson = new MessageBodyGson();
                    messageBodyGson.messageText = result.response.getMessage().messageText;
                    messageGson.messageBody = messageBodyGson;

                    chatAdapter.addNewMessage(messageGson);
                    refreshAndScrollListViewToBottom();
                    // Clearing the field fires afterTextChanged, which disables the send button
                    // again.
                    editMess.setText("");
                    checkForNewMessages(true);
                    // Marks the partner as contacted in the shared profile object.
                    partnerProfile.userContactRequestReceived = true;
                    partnerProfile.userInConversationWithPartner = true;
                    EciftApplication.getEventLogger().onMessageSendEvent();
                } else if (result.response.getMessage().errors.handlerExecuted != null) {
                    // When errors are present, only the first handler-executed message is shown.
                    showToast(result.response.getMessage().errors.handlerExecuted.get(0), true);
                }
                if (chatAdapter.getNewMessages().size() > 0) {
                    chatAdapter.markAsReadMessages();
                }
                updateEditOrWaiting();
            }, error -> {
                sendPending = false;
                handleVolleyError(error, 0, error1 -> {
                });
                checkForNewMessages(true);
            });

    }

    /**
     * Example: a chat holding a single message sent by the user hides the input row and shows the
     * waiting banner. In report mode the input row is hidden and the banner is not shown.
     */
    private void updateEditOrWaiting() {
        // Blocked while the only message is our own, waiting for the partner to answer
        boolean isBlocked = chatAdapter.getCount() == 1 && chatAdapter.getItem(0).isSentByMe();
        lnSend.setVisibility(isInActionMode || isBlocked ? View.GONE : View.VISIBLE);

        editMess.setEnabled(!isBlocked && !isInActionMode);

        // The send button is forced off whenever the field is disabled, so text typed earlier
        // cannot be sent while blocked.
        if (!editMess.isEnabled())
            btnSend.setEnabled(false);
        messageBlocker.setVisibility(isBlocked && !isInActionMode ? View.VISIBLE : View.GONE);
    }


}
