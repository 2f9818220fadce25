/*
 * Shows a photo-request notice about a partner in the same layout as the release screen, with
 * request-specific title and message and an add-a-picture button. Profile and time are passed
 * through the arguments exactly as in the release screen. The button asks the host activity to
 * open the add-photo dialog. As an upload listener, the fragment adds each reported picture to the
 * current user's session profile, updates the profile picture when the picture is flagged for it,
 * and posts an event to show that profile.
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
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.interfaces.OnPictureUploadedListener;
import com.elbeVia.utils.widgets.EciftNetworkImageView;
import com.elbeVia.volley.VolleyInstance;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PhotoRequestFragment extends BaseFragment implements OnPictureUploadedListener {

    public static final String TAG = "PhotoRequestFragment";

    ProfileGson partnerProfile;
    EciftNetworkImageView imgProfile;
    String time;

    TextView btnView;
    TextView tvTitle;
    TextView tvTime;
    TextView tvMessage;

    public static PhotoRequestFragment newInstance(ProfileGson partnerProfile, String time) {
        PhotoRequestFragment fragment = new PhotoRequestFragment();
        Bundle args = new Bundle();
        args.putString("profile", Util.toJson(partnerProfile));
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        partnerProfile = Util.fromJson(args.getString("profile"), ProfileGson.class);
        time = args.getString("time");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The release screen's layout is reused; only the texts and the button's action differ.
        View v = inflater.inflate(R.layout.fragment_photo_release, container, false);

        imgProfile = (EciftNetworkImageView) v.findViewById(R.id.img_profile);
        imgProfile.setDefaultImageResId(Util.getImageResource(partnerProfile.userGender));
        if(isActive()) {
            imgProfile.setImageUrl(partnerProfile.userProfilePictureUrlDisplay, VolleyInstance.getInstance(getActivity()).getAuthenticatingImageLoader());
        }

        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.photo_request_title));

        tvTime = (TextView) v.findViewById(R.id.tv_time);
        tvTime.setText(time);

        tvMessage = (TextView) v.findViewById(R.id.tv_message);
        tvMessage.setText(String.format(getString(R.string.photo_request_contact_partner_text), partnerProfile.userTopnameProfileDisplay));
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setPadding(0, Util.dpToPx(20), Util.dpToPx(10), Util.dpToPx(10));

        btnView = (TextView) v.findViewById(R.id.btn_icebreaker);
        btnView.setText(getString(R.string.my_profile_photo_button_add_a_picture));
        // Unlike the release screen, this button has no premium check; every tap opens the
        // add-photo dialog.
        btnView.setOnClickListener(view -> openProfile());
        btnView.setEnabled(true);

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem chatMenuItem = menu.findItem(R.id.chat_menu);
        chatMenuItem.setVisible(true);

        MenuItem reportItem = menu.findItem(R.id.action_report_message);
        reportItem.setVisible(false);

        MenuItem showProfileItem = menu.findItem(R.id.action_show_profile);
        MenuItem removeFromMembers = menu.findItem(R.id.action_remove_member);
        if(partnerProfile != null && isActive()) {
            if(partnerProfile.userGender.equalsIgnoreCase("man")) {
                showProfileItem.setIcon(R.drawable.ic_menu_profile_man);
            } else {
                showProfileItem.setIcon(R.drawable.ic_menu_profile_woman);
            }
            removeFromMembers.setTitle(R.string.partner_profile_popup_remove);
        }
        applyMenuTextColorAndFont(chatMenuItem.getSubMenu());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_show_profile) {
            EventBus.getDefault().post(new ShowProfileItemEvent(partnerProfile, 0, true, 0));
            return true;
        } else if (itemId == R.id.action_remove_member) {
            confirmRemoveContact(partnerProfile);
            return true;
        }
        return false;
    }

    private void openProfile() {
        // The host must be the base activity type that provides the add-photo dialog.
        getBaseActivity().showAddPhotoDialog();
    }

    @Override
    public void onPictureUploaded(PictureGson pictureGson) {
        // The profile object returned by `SessionManager` is changed directly and then sent in the
        // event below.
        ProfileGson profile = SessionManager.getUserProfile();
        // Creates the list on the first upload so that adding to a profile with no pictures does
        // not throw.
        if (profile.pictures == null) {
            profile.pictures = new ArrayList<>();
        }
        profile.pictures.add(pictureGson);
        // Only a picture flagged as the profile picture replaces it; any other picture is just
        // appended to the list.
        if(pictureGson.isProfilePicture) {
            profile.updateProfilePicture(pictureGson);
        }

        // Posts the user's own updated profile, whereas the menu's show-profile action posts the
        // partner's profile.
        EventBus.getDefault().post(new ShowProfileItemEvent(profile, 1, true, 0));
    }

    @Override
    public boolean isSetAsProfilePicture() {
        return !SessionManager.getUserProfile().hasProfilePicture();
    }

    @Override
    public void onError(String string, String string1) {

    }

    @Override
    public void updateUI() {
    }

    @Override
    public String getTrackingScreenName() {
        return "Photo request Page";
    }

    @Override
    public void getActionBarOptions(Context ctx, ActionBarOptions opts) {
        opts.title = ctx.getString(R.string.photo_request_title);
        opts.navigationDrawerEnabled = false;
    }
}
