/*
 * Runs a one-partner icebreaker exchange through four states: starting, received, sent and result.
 * newInstance packs the partner profile, forfeit question, show response, time and starting state
 * into arguments, and onCreate reads them back into fields. onCreateView builds an expandable list
 * with a profile header and an action-button footer, then showContentDependingOnState lays out the
 * screen for the current state. In the start state, getQuestions loads questions plus a forfeit
 * group, and sendIcebreakerMessage posts the chosen answers and moves to sent; in the received
 * state the same send leads to showResults, which fetches the scored exchange and switches to
 * result. A local broadcast refetches the partner profile that the options menu reads.
 */
package com.elbeVia.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentIcebreakerBinding;
import com.elbeVia.databinding.LayoutIcebreakerButtonBinding;
import com.elbeVia.databinding.LayoutIcebreakerProfileBinding;
import com.elbeVia.events.LaunchChatEvent;
import com.elbeVia.events.ShowProfileItemEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.QuestionGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.AnswerRequestGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.ShowResponseGson;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.QuestionItem;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.IcebreakerQuestionsAdapter;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ListIcebreakerRequestHolder;
import com.elbeVia.volley.requestHolders.messages.SendIcebreakerRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ShowIcebreakerRequestHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The state field drives the screen; sends and fetches change it and call
 * showContentDependingOnState again, which rebinds header text, footer button label and click
 * handler, and list contents.
 */
public class IcebreakerFragment extends BaseFragment {

    public static final String TAG = "IcebreakerFragment";

    /**
     * The header and footer bindings are inflated against elvQuestions without attaching, then
     * added as the list's header and footer views.
     */
    private FragmentIcebreakerBinding binding;
    private LayoutIcebreakerProfileBinding headerBinding;
    private LayoutIcebreakerButtonBinding footerBinding;

    /**
     * Argument key whose true value keeps the options menu off: onCreate passes its negation to
     * setHasOptionsMenu, and every assignment to showMenu reads it again.
     */
    private static final String NO_MENU = "no_menu";
    /**
     * Starts false, so chat_menu stays hidden until a state branch or a loaded question page sets
     * it.
     */
    private boolean showMenu;

    /**
     * State codes passed as flag to newInstance; START becomes SENT after a successful send, and
     * RECEIVED becomes RESULT once showResults gets its response.
     */
    public static final int ICE_BREAKER_START = 100, ICE_BREAKER_RECEIVED = 200, ICE_BREAKER_SENT = 300, ICE_BREAKER_RESULT = 400;
    /**
     * Preference key; when unset it reads as true, so only the first visit in the start state
     * keeps the intro screen instead of loading questions at once.
     */
    private static final String ICE_BREAKER_FIRST_TIME = "icebreaker_first_time";
    private BroadcastReceiver broadcastReceiver;

    ProfileGson partnerProfile;
    SetResponseGson forfeitQuestion;
    ShowResponseGson showResponse;
    String time, startDescription;
    List<String> forfeitLabels, forfeitValues;
    /**
     * currentPage is the page index sent with each question request; it grows by one per non-empty
     * page and returns to 0 on an empty page.
     */
    int state, currentPage;
    String forfeitTitle;

    IcebreakerQuestionsAdapter adapter;

    /**
     * forfeitQuestion must be non-null when flag is ICE_BREAKER_START, since onCreate reads its
     * fields; showResponse is read by the received and result states.
     */
    public static IcebreakerFragment newInstance(
            ProfileGson profileGson, String time,
            SetResponseGson forfeitQuestion, ShowResponseGson showResponse,
            int flag, boolean suppressMenu) {
        IcebreakerFragment fragment = new IcebreakerFragment();
        Bundle args = new Bundle();
        args.putSerializable("profile", profileGson);
        args.putParcelable("forfeit", forfeitQuestion);
        args.putParcelable("show_response", showResponse);
        args.putString("time", time);
        args.putInt("state", flag);
        args.putBoolean(NO_MENU, suppressMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting an options menu only when the arguments do not suppress it.
        setHasOptionsMenu(!getSuppressMenu());

        Bundle args = getArguments();
        partnerProfile = (ProfileGson) args.getSerializable("profile");
        forfeitQuestion = BundleCompat.getParcelable(args,  "forfeit", SetResponseGson.class);
        showResponse = BundleCompat.getParcelable(args,  "show_response", ShowResponseGson.class);
        time = args.getString("time");

        state = args.getInt("state");
        // Only the start state copies the forfeit data; it becomes the last answer group that
        // getQuestions appends.
        if (state == ICE_BREAKER_START) {
            forfeitTitle = forfeitQuestion.title;
            startDescription = forfeitQuestion.description;
            forfeitLabels = forfeitQuestion.labels;
            forfeitValues = forfeitQuestion.values;
        }

        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the fragment, not its view.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from recive broadcast");
               updateProfileGson();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));

    }

    private void updateProfileGson() {

        // On success the server's profile replaces partnerProfile and the menu is invalidated so
        // onPrepareOptionsMenu re-reads alias and gender.
        Response.Listener<ProfileInfoMainResponseGson> listener = profileInfoMainResponseGson -> {
            if (detachedOrFinishing()) return;
            if (profileInfoMainResponseGson != null) {
                partnerProfile = profileInfoMainResponseGson.response.profile;
                getActivity().invalidateOptionsMenu();
            }
        };
        UserInfoRequestHolder holder = new UserInfoRequestHolder(getActivity().getApplicationContext(), partnerProfile.userIdCrypted);
        // No error listener is passed, so a failed refresh leaves the current profile in place.
        VolleyClientUtils.performVolleyTask(holder, listener, null);

    }

    private boolean getSuppressMenu() {
        return getArguments().getBoolean(NO_MENU);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {

        binding = FragmentIcebreakerBinding.inflate(getLayoutInflater(), container, false);

        headerBinding = LayoutIcebreakerProfileBinding.inflate(getLayoutInflater(), binding.elvQuestions, false);
        footerBinding = LayoutIcebreakerButtonBinding.inflate(getLayoutInflater(), binding.elvQuestions, false);

        // A recreated view starts again from the first question page.
        currentPage = 0;

        // This is the intro screen's button; the footer's btnIcebreaker is a separate button
        // inside the list.
        binding.btnIcebreaker.setOnClickListener(v -> getQuestions());

        headerBinding.imgProfile.setDefaultImageResId(Util.getImageResource(partnerProfile.userGender));
        headerBinding.imgProfile.setImageUrl(partnerProfile.userProfilePictureUrlDisplay, VolleyInstance.getInstance(getActivity()).getAuthenticatingImageLoader());
        headerBinding.tvTime.setText(time);
        headerBinding.tvMessage.setPadding(0, Util.dpToPx(20), Util.dpToPx(10), Util.dpToPx(10));

        // The footer button stays disabled until a state branch or a complete set of answers
        // enables it.
        footerBinding.btnIcebreaker.setEnabled(false);

        // Header and footer are added before the first setAdapter call; later setAdapter calls
        // keep them around each new adapter.
        binding.elvQuestions.addHeaderView(headerBinding.getRoot(), null, true);
        binding.elvQuestions.addFooterView(footerBinding.getRoot(), null, true);

        // An empty placeholder adapter; the adapter field stays null until a state branch or a
        // loaded page assigns one, which is why getQuestions checks it for null.
        binding.elvQuestions.setAdapter(new IcebreakerQuestionsAdapter(getLayoutInflater(), new ArrayList<>()));
        binding.elvQuestions.setGroupIndicator(null);

        // A tap records the choice for that group and re-checks whether every group now has one;
        // returning false leaves default click handling in place.
        binding.elvQuestions.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            adapter.setSelected(groupPosition, childPosition);
            footerBinding.btnIcebreaker.setEnabled(answered());
            return false;
        });

        showContentDependingOnState();
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The remaining items are styled through chat_menu's submenu at the end of this method.
        MenuItem chatMenu = menu.findItem(R.id.chat_menu);
        chatMenu.setVisible(showMenu);

        MenuItem reportMessageItem = menu.findItem(R.id.action_report_message);
        reportMessageItem.setVisible(false);

        MenuItem viewProfileItem = menu.findItem(R.id.action_show_profile);
        MenuItem removeMemberItem = menu.findItem(R.id.action_remove_member);

        MenuItem renameMemberItem = menu.findItem(R.id.action_messages_rename);
        // An empty alias titles the item "set name", any other alias "edit name".
        if (partnerProfile != null) {
            boolean setName = partnerProfile.userAlias.isEmpty();
            renameMemberItem.setTitle(getActivity().getString(setName ? R.string.moremenu_action_set_name : R.string.moremenu_action_edit_name));
        }
        renameMemberItem.setVisible(true);
        // The gender icon and remove-member title are set only when a profile exists and
        // isActive() holds.
        if (partnerProfile != null) {
            if (isActive()) {
                int icon = (partnerProfile.userGender.equalsIgnoreCase("man")) ? R.drawable.ic_menu_profile_man : R.drawable.ic_menu_profile_woman;
                viewProfileItem.setIcon(icon);
                removeMemberItem.setTitle(getString(R.string.moremenu_action_remove_member));
            }
        }

        applyMenuTextColorAndFont(chatMenu.getSubMenu());
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions actionBarOptions) {
        actionBarOptions.navigationDrawerEnabled = false;
        actionBarOptions.title = context.getString(R.string.icebreaker_title);
    }

    @Override
    public String getTrackingScreenName() {
        return "Icebreaker Screen";
    }

    @Override
    public void updateUI() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; anything else returns false so other handlers can take
        // it.
        if (item.getItemId() == R.id.action_show_profile) {
            EventBus.getDefault().post(new ShowProfileItemEvent(partnerProfile, 0, true, 0));
            return true;
        } else if (item.getItemId() == R.id.action_remove_member) {
            confirmRemoveContact(partnerProfile);
            return true;
        } else if (item.getItemId() == R.id.action_messages_rename) {
            onRenameMember(partnerProfile, false);
            return true;
        } else {
            return false;
        }
    }

    /** Whether every group, the forfeit group included, has a selection (-1 means none). */
    private boolean answered() {
        // With four questions plus the forfeit there are five groups; if group 4 reports -1 the
        // loop returns false and the button stays off. An adapter with no groups counts as
        // answered.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getSelectedChildValueOfGroup(i) == -1) {
                return false;
            }
        }
        return true;
    }

    private void getQuestions() {
        if (detachedOrFinishing()) return;

        // Stops repeat taps while the request runs. Both paths enable it only once every group
        // is answered.
        footerBinding.btnIcebreaker.setEnabled(false);

        // The request uses the current page; currentPage only advances when the response holds
        // questions.
        ListIcebreakerRequestHolder requestHolder = new ListIcebreakerRequestHolder(getActivity(), currentPage);
        VolleyClientUtils.performVolleyTask(requestHolder, listIceBreakerMainResponseGson -> {

            if (detachedOrFinishing()) return;

            // The chat menu appears once questions arrive, unless the arguments suppress it.
            showMenu = !getSuppressMenu();
            getBaseActivity().invalidateOptionsMenu();

            // A non-empty page is mapped to items and the forfeit goes last with id "forfeit";
            // with four questions it lands at group 4, where sendIcebreakerMessage reads it. An
            // empty page keeps the old adapter and resets the page so the next tap requests page
            // 0.
            if (listIceBreakerMainResponseGson.response.questions.size() != 0) {
                List<QuestionItem> questionItems = getQuestionItemsList(listIceBreakerMainResponseGson.response.questions);
                questionItems.add(new QuestionItem("forfeit", forfeitTitle, forfeitLabels, forfeitValues));
                adapter = new IcebreakerQuestionsAdapter(getLayoutInflater(), questionItems);
                binding.elvQuestions.setAdapter(adapter);
                expandListView();
                // The next tap on the intro button fetches the following page and builds a new
                // adapter in place of this one.
                currentPage++;
            } else {
                currentPage = 0;
            }

            binding.scrollStart.setVisibility(View.GONE);
            binding.elvQuestions.setFooterDividersEnabled(true);
            binding.elvQuestions.setVisibility(View.VISIBLE);
            // Both the success and error paths re-enable the button only when an adapter exists
            // and every group has a choice.
            footerBinding.btnIcebreaker.setEnabled(adapter != null && answered());
        }, volleyError -> {
            Log.e(TAG, "IceBreaker Fragment get Questions error: " + volleyError.toString());
            volleyError.printStackTrace();
            Util.showErrorDialog(getActivity(), volleyError);
            footerBinding.btnIcebreaker.setEnabled(adapter != null && answered());
        });
    }

    /**
     * Expanding each group shows every answer option without tapping group headers.
     */
    private void expandListView() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            binding.elvQuestions.expandGroup(i);
        }
    }

    /**
     * Copies id, title, labels and values of each question in order; an empty list gives an empty
     * result.
     */
    private List<QuestionItem> getQuestionItemsList(List<QuestionGson> items) {
        List<QuestionItem> questionItemList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            QuestionItem item = new QuestionItem(items.get(i).id, items.get(i).title, items.get(i).labels, items.get(i).values);
            questionItemList.add(item);
        }
        return questionItemList;
    }

    private void showContentDependingOnState() {
        // The branches below call getString and getBaseActivity, so they need an attached
        // fragment.
        if (detachedOrFinishing()) return;
        switch (state) {
            case ICE_BREAKER_START:
                headerBinding.tvTitle.setText(getString(R.string.icebreaker_send_subtitle));
                footerBinding.btnIcebreaker.setText(getString(R.string.icebreaker_send_button));
                sendIcebreakerConfigure();
                // A first visit records the flag and leaves the intro showing; later visits hide
                // it and load questions straight away.
                if (SharedPreferencesInstance.getBoolean(ICE_BREAKER_FIRST_TIME, true)) {
                    SharedPreferencesInstance.putBoolean(ICE_BREAKER_FIRST_TIME, false);
                    footerBinding.btnIcebreaker.setEnabled(true);
                } else {
                    binding.scrollStart.setVisibility(View.GONE);
                    binding.elvQuestions.setFooterDividersEnabled(false);
                    binding.elvQuestions.setVisibility(View.VISIBLE);
                    getQuestions();
                }
                break;
            case ICE_BREAKER_RECEIVED:
                // Received: questions come from showResponse with no forfeit group, so sending
                // from here sends an empty forfeit. The forfeit text joins a line naming the
                // partner with the forfeit display, separated by a newline.
                showMenu = !getSuppressMenu();
                getBaseActivity().invalidateOptionsMenu();
                headerBinding.tvTitle.setText(getString(R.string.icebreaker_received_subtitle));
                headerBinding.tvTime.setText(time);
                footerBinding.tvForfeit.setText(String.join("\n",
                        getString(R.string.icebreaker_received_forfeit_description, partnerProfile.userTopnameProfileDisplay),
                        showResponse.getForfeitDisplay()));

                footerBinding.tvForfeit.setVisibility(View.VISIBLE);
                footerBinding.btnIcebreaker.setText(getString(R.string.icebreaker_score_button));
                sendIcebreakerConfigure();
                adapter = new IcebreakerQuestionsAdapter(getActivity().getLayoutInflater(), getQuestionItemsList(showResponse.getQuestions()));
                binding.elvQuestions.setAdapter(adapter);
                expandListView();

                binding.scrollStart.setVisibility(View.GONE);
                binding.elvQuestions.setVisibility(View.VISIBLE);

                break;
            // Sent: the list is emptied with a fresh empty adapter and the footer becomes a
            // send-message button; the adapter field keeps its earlier value.
            case ICE_BREAKER_SENT:
                showMenu = !getSuppressMenu();
                getBaseActivity().invalidateOptionsMenu();
                binding.elvQuestions.setFooterDividersEnabled(false);
                binding.elvQuestions.setHeaderDividersEnabled(true);
                headerBinding.tvTitle.setText(R.string.icebreaker_outbox_subtitle);
                headerBinding.tvMessage.setText(getString(R.string.icebreaker_outbox_description, partnerProfile.userTopnameProfileDisplay));
                headerBinding.tvMessage.setVisibility(View.VISIBLE);
                sendMessageConfigure();
                binding.scrollStart.setVisibility(View.GONE);
                binding.elvQuestions.setVisibility(View.VISIBLE);

                binding.elvQuestions.setAdapter(new IcebreakerQuestionsAdapter(getActivity().getLayoutInflater(), new ArrayList<>()));

                break;
            // Result: the adapter gets both answer sets and whether the partner is a man, and the
            // child click listener is removed so choices can no longer change.
            case ICE_BREAKER_RESULT:
                showMenu = !getSuppressMenu();
                getBaseActivity().invalidateOptionsMenu();
                headerBinding.tvTitle.setText(getString(R.string.icebreaker_result_page_subtitle));
                headerBinding.tvMessage.setVisibility(View.GONE);
                footerBinding.tvForfeit.setVisibility(View.GONE);
                sendMessageConfigure();
                adapter = new IcebreakerQuestionsAdapter(getActivity().getLayoutInflater(), getQuestionItemsList(showResponse.getQuestions()),
                        showResponse.getUserAnswers(), showResponse.getPartnerAnswers(), partnerProfile.userGender.equalsIgnoreCase("man"));
                binding.elvQuestions.setAdapter(adapter);
                binding.elvQuestions.setOnChildClickListener(null);
                expandListView();
                binding.scrollStart.setVisibility(View.GONE);
                binding.elvQuestions.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * The footer opens a chat via LaunchChatEvent, but only when checkForPremium returns false for
     * the partner.
     */
    private void sendMessageConfigure() {
        footerBinding.btnIcebreaker.setText(getString(R.string.icebreaker_outbox_send_message_button));
        footerBinding.btnIcebreaker.setEnabled(true);
        footerBinding.btnIcebreaker.setOnClickListener(v -> {
            if (!checkForPremium(partnerProfile)) {
                EventBus.getDefault().post(new LaunchChatEvent().setProfileGson(partnerProfile));
            }
        });
    }

    private void sendIcebreakerConfigure() {
        footerBinding.btnIcebreaker.setOnClickListener(v -> sendIcebreakerMessage());
    }

    private void sendIcebreakerMessage() {
        // Disabled while the request runs; the error path turns it back on.
        footerBinding.btnIcebreaker.setEnabled(false);

        // Groups 0-3 are the questions, group 4 is the forfeit
        List<AnswerRequestGson> answers = new ArrayList<>();
        // Each group's selected child index is used as an index into that question's values, and
        // the chosen value is sent with the question id.
        answers.add(new AnswerRequestGson(
                ((QuestionItem) adapter.getQuestions().get(0)).getId(),
                (String) ((QuestionItem) adapter.getQuestions().get(0)).getValues().get(adapter.getSelectedChildValueOfGroup(0))));

        answers.add(new AnswerRequestGson(
                ((QuestionItem) adapter.getQuestions().get(1)).getId(),
                (String) ((QuestionItem) adapter.getQuestions().get(1)).getValues().get(adapter.getSelectedChildValueOfGroup(1))));

        answers.add(new AnswerRequestGson(
                ((QuestionItem) adapter.getQuestions().get(2)).getId(),
                (String) ((QuestionItem) adapter.getQuestions().get(2)).getValues().get(adapter.getSelectedChildValueOfGroup(2))));

        answers.add(new AnswerRequestGson(
                ((QuestionItem) adapter.getQuestions().get(3)).getId(),
                (String) ((QuestionItem) adapter.getQuestions().get(3)).getValues().get(adapter.getSelectedChildValueOfGroup(3))));

        // Only the start state has a forfeit group; its selection indexes forfeitValues. The
        // received state sends an empty forfeit.
        String forfeit = (state == ICE_BREAKER_START) ? forfeitValues.get(adapter.getSelectedChildValueOfGroup(4)) : "";

        // Checked after the answers are built and before getActivity is used for the request.
        if (detachedOrFinishing()) return;

        // The partner's photo release flag is sent as "yes" or "no".
        String allowToSeePhoto = partnerProfile.userPhotoReleasePartner ? "yes" : "no";
        SendIcebreakerRequestHolder requestHolder = new SendIcebreakerRequestHolder(getActivity().getApplicationContext(), answers, forfeit, allowToSeePhoto, partnerProfile.userIdCrypted);
        VolleyClientUtils.performVolleyTask(requestHolder, sendIceBreakerMainResponseGson -> {
            if (detachedOrFinishing()) return;

            if (sendIceBreakerMainResponseGson.response.icebreaker != null) {
                // The time shown becomes the sent message's display date, or empty when the
                // response has no message.
                time = sendIceBreakerMainResponseGson.response.icebreaker.message != null ? sendIceBreakerMainResponseGson.response.icebreaker.message.messageDateTimeDisplay : "";
                // The stored deadline is in seconds. With now 1000 and alertUntil 3600, the
                // warning shows and is held back until 4600; a second flood alert at 2000 shows
                // nothing but pushes the deadline to 5600.
                if (sendIceBreakerMainResponseGson.response.alert != null) {
                    long now = System.currentTimeMillis() / 1000;
                    long until = SharedPreferencesInstance.getLong("spam_warning_delay_until_icebreaker", 0);
                    if (sendIceBreakerMainResponseGson.response.alert.alertKey.equals("icebreaker_flood_warning_detected")) {
                        if  (until <= now) {
                            Util.showWarning(getBaseActivity(), sendIceBreakerMainResponseGson.response.alert.alertTitle, sendIceBreakerMainResponseGson.response.alert.alertText);
                        }
                        SharedPreferencesInstance.putLong("spam_warning_delay_until_icebreaker", now + sendIceBreakerMainResponseGson.response.alert.alertUntil);

                    }
                }

                // Start moves to sent and redraws. Received rebinds the footer to showResults, so
                // a failed fetch can be retried by tapping, then fetches the results.
                if (state == ICE_BREAKER_START) {
                    state = ICE_BREAKER_SENT;
                    partnerProfile.userIcebreakerReceived = true;
                    partnerProfile.userInConversationWithPartner = true;
                    showContentDependingOnState();
                } else if (state == ICE_BREAKER_RECEIVED) {
                    partnerProfile.userIcebreakerReceived = true;
                    partnerProfile.userInConversationWithPartner = true;
                    footerBinding.btnIcebreaker.setOnClickListener(v -> showResults());
                    showResults();
                }
            }
        }, volleyError -> {
            handleVolleyError(volleyError, R.string.icebreaker_failed_to_send);
            footerBinding.btnIcebreaker.setEnabled(true);
        });
    }

    /**
     * Fetches the scored exchange for this partner and switches to the result state.
     */
    private void showResults() {
        if (detachedOrFinishing()) return;
        footerBinding.btnIcebreaker.setEnabled(false);
        ShowIcebreakerRequestHolder requestHolder = new ShowIcebreakerRequestHolder(getActivity().getApplicationContext(), partnerProfile.userIdCrypted);
        VolleyClientUtils.performVolleyTask(requestHolder, showIcebreakerMainResponseGson -> {
            // The new response replaces showResponse, which the result branch reads for questions
            // and both answer sets.
            showResponse = showIcebreakerMainResponseGson.response;
            state = ICE_BREAKER_RESULT;
            showContentDependingOnState();
        }, volleyError -> {
            Log.e(TAG, "Score icebreaker error: " + volleyError.toString());
            volleyError.printStackTrace();
            Util.showErrorDialog(getActivity(), volleyError);
            // Re-enabling lets the user tap again; in the received state the footer is already
            // bound to showResults.
            footerBinding.btnIcebreaker.setEnabled(true);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager is reached through the activity, so unregistering happens only
        // while one is attached.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
    }
}
