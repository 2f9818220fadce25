/*
 * Shows a notice about a partner profile: the partner's picture, a fixed title, the time text
 * passed in, a message containing the partner's display name, and one action button. `newInstance`
 * stores the profile as JSON and the time as a string in the arguments, and `onCreate` reads them
 * back before `onCreateView` fills the views. The button opens the partner's profile for premium
 * users and shows the restricted screen for everyone else. The options menu shows the chat item,
 * hides the report item, and picks the profile icon from the partner's gender; the show-profile
 * and remove-member items are handled in `onOptionsItemSelected`.
 */
package com.elbeVia.fragments.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.events.ShowProfileItemEvent;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.volley.VolleyInstance;

import org.greenrobot.eventbus.EventBus;

public class PhotoReleaseFragment extends BaseFragment {

    public static final String TAG = "PhotoReleaseFragment";

    ProfileGson partnerProfile;

    EciftNetworkImageView imgProfile;
    String time;
    TextView btnView;
    TextView tvTitle;
    TextView tvTime;
    TextView tvMessage;

    /**
     * The profile goes in as a JSON string under "profile" and the time under "time"; `onCreate`
     * reads the same two keys, so both places must change together.
     */
    public static PhotoReleaseFragment newInstance(ProfileGson partnerProfile, String time) {
        PhotoReleaseFragment fragment = new PhotoReleaseFragment();

        Bundle args = new Bundle();
        args.putString("profile", Util.toJson(partnerProfile));
        args.putString("time", time);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, the framework never invokes `onPrepareOptionsMenu` or
        // `onOptionsItemSelected` for this fragment.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Rebuilds the profile from the JSON written by `newInstance`. A fragment created any
        // other way has no arguments, and this line fails.
        partnerProfile = Util.fromJson(args.getString("profile"), ProfileGson.class);
        time = args.getString("time");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_photo_release, container, false);

        imgProfile = (EciftNetworkImageView) v.findViewById(R.id.img_profile);
        // The placeholder is chosen by gender and stays visible until the URL image loads, or
        // stays for good when no load is started.
        imgProfile.setDefaultImageResId(Util.getImageResource(partnerProfile.userGender));
        // The network load only starts while the fragment is active; otherwise only the gender
        // placeholder is shown.
        if(isActive()) {
            imgProfile.setImageUrl(partnerProfile.userProfilePictureUrlDisplay, VolleyInstance.getInstance(getActivity()).getAuthenticatingImageLoader());
        }

        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.photo_release_title));

        tvTime = (TextView) v.findViewById(R.id.tv_time);
        tvTime.setText(time);

        tvMessage = (TextView) v.findViewById(R.id.tv_message);
        // The partner's display name is substituted into the localized template with
        // `String.format`.
        tvMessage.setText(String.format(getString(R.string.photo_release_contact_partner_text), partnerProfile.userTopnameProfileDisplay));
        tvMessage.setVisibility(View.VISIBLE);
        // The dp values are converted to pixels: 0 on the left, 20dp on top, and 10dp on the right
        // and bottom.
        tvMessage.setPadding(0, Util.dpToPx(20), Util.dpToPx(10), Util.dpToPx(10));

        btnView = (TextView) v.findViewById(R.id.btn_icebreaker);
        btnView.setText(getString(R.string.photo_release_button));
        btnView.setOnClickListener(view -> {
            // Premium status is checked at click time, not when the view is built, so a change in
            // status in between takes effect.
            if (SessionManager.isUserPremium()) {
                showProfile(partnerProfile, 1);
            } else {
                showRestrictedFragment();
            }
        });
        btnView.setEnabled(true);

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // None of the `findItem` results is checked for null, so the menu must contain the chat,
        // report and show-profile items; the remove-member item is only touched inside the
        // condition below.
        MenuItem chatMenuItem = menu.findItem(R.id.chat_menu);
        chatMenuItem.setVisible(true);

        MenuItem reportItem = menu.findItem(R.id.action_report_message);
        reportItem.setVisible(false);

        MenuItem showProfileItem = menu.findItem(R.id.action_show_profile);
        MenuItem removeFromMembers = menu.findItem(R.id.action_remove_member);
        if(partnerProfile != null && isActive()) {
            // The match is case-insensitive, and any value other than "man" gets the woman icon. A
            // null gender would throw here.
            if(partnerProfile.userGender.equalsIgnoreCase("man")) {
                showProfileItem.setIcon(R.drawable.ic_menu_profile_man);
            } else {
                showProfileItem.setIcon(R.drawable.ic_menu_profile_woman);
            }
            removeFromMembers.setTitle(R.string.partner_profile_popup_remove);
        }
        // Applies the shared text color and font to the items under the chat menu.
        applyMenuTextColorAndFont(chatMenuItem.getSubMenu());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Returning true marks the item as handled; any other id returns false so other handlers
        // can process it.
        if (itemId == R.id.action_show_profile) {
            // Navigation happens in whichever subscriber receives this event on the default
            // `EventBus`.
            EventBus.getDefault().post(new ShowProfileItemEvent(partnerProfile, 0, true, 0));
            return true;
        } else if (itemId == R.id.action_remove_member) {
            confirmRemoveContact(partnerProfile);
            return true;
        }
        return false;
    }

    @Override
    public String getTrackingScreenName() {
        return "Photo release Page";
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void getActionBarOptions(Context ctx, ActionBarOptions opts) {
        // Reuses the screen's title string for the action bar and turns off the navigation drawer
        // while this screen is shown.
        opts.title = ctx.getString(R.string.photo_release_title);
        opts.navigationDrawerEnabled = false;
    }
}
