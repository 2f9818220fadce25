/*
 * Shows the smile exchange with one partner as up to two profile cards, plus buttons to smile back
 * or open a chat. newInstance packs the partner profile and any known messages into the arguments
 * as JSON, and onCreate restores them. Every onResume runs reload, which fetches the messages,
 * replaces the smiles list and calls configureSmileList to rebind the cards and button visibility.
 * sendSmile appends the server's returned smile and renders again. A local "update_matches_data"
 * broadcast refetches the partner profile and rebuilds the options menu, which reads
 * partnerProfile and is shared with all these callbacks.
 */
package com.elbeVia.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.databinding.FragmentSmileBinding;
import com.elbeVia.events.ShowProfileItemEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.responses.MessagesMainResponseGson;
import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;
import com.elbeVia.gsonModels.responses.SendSmileMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;
import com.elbeVia.volley.requestHolders.messages.MessagesRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.SendSmileRequestHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmileFragment extends BaseFragment {
    public static final String TAG = "SmileFragment";

    FragmentSmileBinding binding;
    /**
     * Replaced in three places: onCreate (from the arguments), updateProfileGson (from the server)
     * and configureSmileList (from the first smile's partner). The menu, the click listeners and
     * every request read whichever value was set last.
     */
    ProfileGson partnerProfile;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Index 0 is the first smile and index 1 the reply; configureSmileList reads only these two
     * entries, and the button rules compare the size to 1 and 2.
     */
    ArrayList<MessageGson> smiles = new ArrayList<>();

    /**
     * The profile is always serialized, but the "smile" key is written only for a non-null list,
     * so a null list leaves onCreate with the empty default.
     */
    public static SmileFragment newInstance(List<MessageGson> messages, ProfileGson partnerProfile) {
        SmileFragment fragment = new SmileFragment();
        Bundle arguments = new Bundle();
        arguments.putString("profile", Util.toJson(partnerProfile));
        if (messages != null)
            arguments.putString("smile", Util.toJson(messages));
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        partnerProfile = Util.fromJson(args.getString("profile"), ProfileGson.class);
        String smileJson = args.getString("smile");
        // isEmpty also covers the absent key, since getString returns null then.
        if (!TextUtils.isEmpty(smileJson)){
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MessageGson objects rather than generic maps.
            Type type = new TypeToken<ArrayList<MessageGson>>(){}.getType();
            smiles = Util.fromJson(smileJson, type);
        }

        setHasOptionsMenu(true);

        // Refresh the partner profile when matches data is updated
        this.broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "update data from receive broadcast");
                updateProfileGson();
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the fragment instance, view or not.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter("update_matches_data"));
    }

    /**
     * Looks up the partner by userIdCrypted and swaps in the new profile only when the response,
     * its body and its profile are all non-null. It then invalidates the options menu so
     * onPrepareOptionsMenu reruns with the new alias and gender.
     */
    private void updateProfileGson() {
        Response.Listener<ProfileInfoMainResponseGson> responseListener = gson -> {
            if (gson != null && gson.response != null && gson.response.profile != null) {
                partnerProfile = gson.response.profile;
                if (Util.isActivityAlive(getActivity())) {
                    getActivity().invalidateOptionsMenu();
                }
            }

        };
        VolleyClientUtils.performVolleyTask(new UserInfoRequestHolder(getActivity().getApplicationContext(), partnerProfile.userIdCrypted), responseListener, null);
    }

    /**
     * Skipped when the activity is gone. Otherwise shows the spinner, and both listeners hide it
     * again.
     */
    protected void reload() {
        if (!Util.isActivityAlive(getActivity()))
            return;
        binding.progress.setVisibility(View.VISIBLE);

        Response.Listener<MessagesMainResponseGson> responseListener = gson -> {
            // Clearing before adding makes the list mirror the server on every resume instead of
            // collecting duplicates.
            smiles.clear();
            smiles.addAll(gson.response.messages);
            configureSmileList();
            binding.progress.setVisibility(View.GONE);
        };
        Response.ErrorListener errorListener = error -> {
            // Passing 0 supplies no specific message resource for the error.
            handleVolleyError(error, 0);
            binding.progress.setVisibility(View.GONE);
        };
        VolleyClientUtils.performVolleyTask(new MessagesRequestHolder(getActivity().getApplicationContext(),
                partnerProfile.userIdCrypted), responseListener, errorListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSmileBinding.inflate(inflater, container, false);

        binding.profile1.tvMessage.setPadding(0, Util.dpToPx(20), Util.dpToPx(10), Util.dpToPx(10));
        // Both avatars open the partner's profile by default; configureSmileList removes the
        // listener from any card whose smile the current user sent.
        binding.profile1.imgProfile.setOnClickListener(view -> showProfile(partnerProfile, 0));

        binding.profile2.tvMessage.setPadding(0, Util.dpToPx(20), Util.dpToPx(10), Util.dpToPx(10));
        binding.profile2.imgProfile.setOnClickListener(view -> showProfile(partnerProfile, 0));

        binding.profile1.tvMessage.setVisibility(View.VISIBLE);

        binding.btnSendSmileLayout.setOnClickListener(view -> {
            // When the access check fails, the button is disabled and no request is made.
            if (BaseActivity.checkAccessPermissions(getBaseActivity(), partnerProfile, "send_smile")) {
                sendSmile();
            } else {
                binding.btnSendSmileLayout.setEnabled(false);
            }
        });
        binding.btnSendMessage.setOnClickListener(view -> {
            getBaseActivity().launchChatFragment(partnerProfile);
        });

        if (binding.progress != null) {
            // Tints the indeterminate spinner with a fixed opaque red through SRC_IN, keeping the
            // drawable's shape.
            binding.progress.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(0xffba0000, PorterDuff.Mode.SRC_IN));
        }

        // Rating dialog for a new message
        if(MessagesFragment.messageGsonStatic != null && MessagesFragment.messageGsonStatic.messageStatus.equals("new")) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> showRatingDialog(), 4500);
        }
        return binding.getRoot();
    }

    @Override
    public void updateUI() {
    }

    /**
     * Visible only for a single smile sent by the partner, i.e. one awaiting a reply. Example:
     * [partner smile] shows it, [own smile] hides it, and two entries hide it.
     */
    private void updateSendButton() {
        binding.btnSendSmileLayout.setVisibility(smiles.size() == 1 && smiles.get(0).isSentByPartner() ? View.VISIBLE : View.GONE);
    }

    private void updateSendMessageButton() {
        // Chat opens up only once both sides have smiled, meaning exactly two entries.
        binding.btnSendMessage.setVisibility(smiles.size() == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds card 1 from smiles[0] and card 2 from smiles[1] when present. The avatar shows the
     * current user for smiles they sent and the partner otherwise. When a reply exists, card 1
     * switches to its "first" text variant. Fragment.getString throws IllegalStateException when
     * the fragment is detached, so the catch drops a late render.
     */
    private void configureSmileList() {
        try {
            if (smiles.size() > 0) {
                MessageGson smile1 = smiles.get(0);
                MessageGson smile2 = smiles.size() > 1 ? smiles.get(1) : null;
                ProfileGson user = SessionManager.getUserProfile();
                // The list's first smile supplies the partner, which overrides the profile passed
                // in the arguments or fetched by updateProfileGson.
                partnerProfile = smile1.partner;

                // smile2Partner starts as the partner; the second card swaps in the current user
                // when that smile was sent by them.
                ProfileGson smile1Partner = smile1.isSentByMe() ? user : partnerProfile,
                        smile2Partner = partnerProfile;

                binding.profile1.tvTime.setText(smile1.messageDateTimeDisplay);
                String nickname = partnerProfile.userTopnameProfileDisplay;
                binding.profile1.tvTitle.setText(smile1.isSentByMe() ? R.string.smile_screen_smile_you_smiled_title : R.string.smile_screen_smile_partner_smiled_title);
                if (smile1.isSentByMe()) {
                    binding.profile1.tvMessage.setText(getString(smile2 != null ? R.string.smile_screen_smile_you_smiled_first_text : R.string.smile_screen_smile_you_smiled_text, nickname));
                    binding.profile1.imgProfile.setOnClickListener(null);
                } else {
                    binding.profile1.tvMessage.setText(getString(smile2 != null ? R.string.smile_screen_smile_partner_smiled_first_text : R.string.smile_screen_smile_partner_smiled_text, nickname));
                }

                binding.profile1.imgProfile.setDefaultImageResId(Util.getImageResource(smile1Partner.userGender));
                binding.profile1.tvMessage.setVisibility(View.VISIBLE);

                // isActive guards getActivity, which the image loader needs for the application
                // context.
                if (isActive()) {
                    binding.profile1.imgProfile.setImageUrl(smile1Partner.userProfilePictureUrlDisplay,
                            VolleyInstance.getInstance(getActivity().getApplicationContext()).getAuthenticatingImageLoader());
                }

                if (smile2 != null) {
                    binding.profile2.getRoot().setVisibility(View.VISIBLE);
                    ProfileGson localSmile2Partner = smile2.isSentByMe() ? user : smile2Partner;
                    binding.profile2.tvMessage.setVisibility(View.VISIBLE);
                    binding.profile2.tvTime.setText(smile2.messageDateTimeDisplay);
                    binding.profile2.imgProfile.setDefaultImageResId(Util.getImageResource(localSmile2Partner.userGender));
                    if (isActive()) {
                        binding.profile2.imgProfile.setImageUrl(localSmile2Partner.userProfilePictureUrlDisplay,
                                VolleyInstance.getInstance(getActivity().getApplicationContext()).getAuthenticatingImageLoader());
                    }
                    if (smile2.isSentByMe()) {
                        binding.profile2.tvTitle.setText(getString(R.string.smile_screen_smile_you_smiled_back_title));
                        binding.profile2.tvMessage.setText(getString(R.string.smile_screen_smile_you_smiled_back_text, nickname));
                        binding.profile2.imgProfile.setOnClickListener(null);
                    } else {
                        binding.profile2.tvTitle.setText(R.string.smile_screen_smile_partner_smiled_back_title);
                        binding.profile2.tvMessage.setText(getString(R.string.smile_screen_smile_partner_smiled_back_text, nickname));
                    }
                    // Called only when a second smile exists; updateSendButton below runs on every
                    // successful pass, even for an empty list.
                    updateSendMessageButton();
                }
            }
            updateSendButton();
        } catch (IllegalStateException ignored){ }

    }

    /**
     * Disables the button first so repeated taps cannot send twice while the request is in flight.
     * A response without a smile shows an error toast and re-enables the button; a smile with a
     * message is appended and rendered.
     */
    private void sendSmile() {
        if (!isActive())
            return;
        binding.btnSendSmileLayout.setEnabled(false);

        Response.Listener<SendSmileMainResponseGson> responseListener = gson -> {
            if (!isActive())
                return;
            if (gson.response.smile != null) {
                partnerProfile.userSendSmileReceived = true;
                if (gson.response.smile.message != null) {
                    MessageGson smile = gson.response.smile.message;
                    // The returned message's partner is set to the current user before it joins
                    // the list.
                    smile.partner = SessionManager.getUserProfile();
                    smiles.add(smile);
                    configureSmileList();
                    if (gson.response.alert != null){
                        // Both timestamps are in seconds. A flood warning shows only once the
                        // stored time has passed, then pushes that time forward. Example: now =
                        // 1000 and alertUntil = 600 store 1600; a warning at 1200 stays hidden but
                        // moves the stored time to 1800. The default of 0 lets the first warning
                        // show.
                        long currentTime = System.currentTimeMillis()/1000;
                        long delayUntill = SharedPreferencesInstance.getLong("spam_warning_delay_until_smile", 0);
                        if (gson.response.alert.alertKey.equals("smile_flood_warning_detected")) {
                            if (delayUntill <= currentTime) {
                                Util.showWarning(getBaseActivity(), gson.response.alert.alertTitle, gson.response.alert.alertText);
                            }
                            SharedPreferencesInstance.putLong("spam_warning_delay_until_smile", currentTime + gson.response.alert.alertUntil);
                        }
                    }
                } else {
                    // With no message returned, the list is unchanged and only button visibility
                    // is recomputed from it.
                    updateSendButton();
                    updateSendMessageButton();
                }
            } else {
                Util.showToast(getActivity(), getString(R.string.partner_profile_popup_error), true);
                binding.btnSendSmileLayout.setEnabled(true);
            }
        };
        Response.ErrorListener errorListener = error -> {
            // A result of 1 from handleVolleyError leaves the button disabled; any other result
            // re-enables it for a retry.
            if (handleVolleyError(error, R.string.partner_profile_message_smile_failed)!=1)
                binding.btnSendSmileLayout.setEnabled(true);
        };
        VolleyClientUtils.performVolleyTask(new SendSmileRequestHolder(getActivity().getApplicationContext(),
                partnerProfile.userIdCrypted), responseListener, errorListener);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem chat = menu.findItem(R.id.chat_menu);
        chat.setVisible(true);
        MenuItem showProfileItem = menu.findItem(R.id.action_show_profile);
        MenuItem reportMessageItem = menu.findItem(R.id.action_report_message);
        reportMessageItem.setVisible(false);


        MenuItem removeMemberItem = menu.findItem(R.id.action_remove_member);
        MenuItem renameItem = menu.findItem(R.id.action_messages_rename);
        if (partnerProfile != null) {
            String userAlias = partnerProfile.userAlias;
            // An empty alias gives the "set name" title; any other alias gives "edit name".
            renameItem.setTitle(getActivity().getString(userAlias.isEmpty() ? R.string.moremenu_action_set_name : R.string.moremenu_action_edit_name));
        }
        renameItem.setVisible(true);

        if (partnerProfile != null && isActive()) {
            // Case-insensitive "man" selects the man icon; any other gender value falls back to
            // the woman icon.
            showProfileItem.setIcon(partnerProfile.userGender.equalsIgnoreCase("man") ?
                    R.drawable.ic_menu_profile_man : R.drawable.ic_menu_profile_woman);
            removeMemberItem.setTitle(R.string.partner_profile_popup_remove);
        }

        applyMenuTextColorAndFont(chat.getSubMenu());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_profile) {
            // Routed through the default EventBus rather than calling showProfile directly, so a
            // subscriber elsewhere handles the display.
            EventBus.getDefault().post(new ShowProfileItemEvent(partnerProfile, 0, true, 0));
            return true;
        }

        if (item.getItemId() == R.id.action_remove_member) {
            confirmRemoveContact(partnerProfile);
            return true;
        } else if (item.getItemId() == R.id.action_messages_rename) {
            onRenameMember(partnerProfile, false);
            return true;
        }

        // Returning false lets the host activity or other fragments handle the remaining items.
        return false;
    }

    @Override
    public void getActionBarOptions(Context context, ActionBarOptions options) {
        options.title = context.getString(R.string.smile_screen_title);
        options.navigationDrawerEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always refetches the exchange.
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public String getTrackingScreenName() {
        return "Smiles Screen";
    }
}
