/*
 * Shows one profile in a ProfileView and handles actions on that profile's pictures. Arguments are
 * packed by ArgumentBuilder and read back in onCreate into fields, which onCreateView hands to
 * ProfileView.init along with a ProfileLoader. The loader reports back through
 * onProfileLoadResult, which replaces defaultProfile and runs work that whenProfileLoaded queued.
 * Picture actions arrive as EventBus events while the fragment is attached and send a Volley POST.
 * On success the handler edits defaultProfile, stores it with SessionManager and refreshes the
 * view and the activity header.
 */
package com.elbeVia.fragments.infoProfiles;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.events.PictureActionEvent;
import com.elbeVia.events.PictureEvent;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.requests.DeleteUserPictureRequest;
import com.elbeVia.gsonModels.requests.MarkUserProfilePictureRequest;
import com.elbeVia.gsonModels.responses.DeleteMainResponseGson;
import com.elbeVia.gsonModels.responses.SimpleSuccessMainResponseGson;
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.CheckPasscodeInstance;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.UsersAdapter;
import com.elbeVia.utils.interfaces.OnPictureUploadedListener;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GsonPostRequestHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileInfoFragment extends BaseFragment implements OnPictureUploadedListener, ProfileView.ProfileLoader.OnProfileLoadListener {

    private static final String TAG = ProfileInfoFragment.class.getSimpleName();
    public static final String PROFILE_TYPE = "profile_type";
    /**
     * Launch actions are read from the arguments in onCreate; ACTION_SHOW_PHOTOS makes the next
     * onResume queue a ShowPicturesRunnable.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_SHOW_PHOTOS = 1;
    public static final String LAUNCH_ACTION = "launch_action";
    public static final String TOP_POSITION = "topPosition";

    public static final String TRACKING_SCREEN_NAME = "Partner Profile screen";

    /**
     * Value 1 selects the my_profile_page_name title, enables the navigation drawer and sets the
     * boolean flag of PictureEvent; onCreate defaults it to 1 when the argument is absent.
     */
    int profileType;
    private int launchAction;

    String userIdCrypted;
    int position;
    UsersAdapter usersAdapter;
    ProfileGson defaultProfile;
    private String title;
    /**
     * Scroll position of the ProfileView, copied out in onSaveInstanceState and onDestroyView and
     * pushed back into a new view in onCreateView.
     */
    private int topPosition;
    /**
     * Work waiting for a profile with a factfile; only onProfileLoadResult drains it.
     */
    private List<Runnable> whenProfileLoadedRunnables = new ArrayList<>();

    /**
     * SOURCE retention keeps this annotation out of class files; it has no members and only marks
     * the launchAction parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LaunchAction {

    }

    /**
     * Non-static inner class, so build() sets the arguments on the enclosing fragment that created
     * the builder through withArguments. Setters return the builder for chaining, but launchAction
     * returns void, so it must be called on a held builder reference before build.
     */
    public class ArgumentBuilder {
        final Bundle args = new Bundle();

        public ArgumentBuilder usersAdapter(UsersAdapter usersAdapter, int position) {
            Log.d(TAG, "ArgumentBuilder usersAdapter");
            // The adapter is flattened with toBundle; onCreate rebuilds it with
            // UsersAdapter.fromBundle against the activity.
            args.putBundle("users_adapter", usersAdapter.toBundle());
            args.putInt("position", position);
            return this;
        }

        public ArgumentBuilder profileType(int profileType) {
            Log.d(TAG, "ArgumentBuilder profileType");
            args.putInt(PROFILE_TYPE, profileType);
            return this;
        }

        public ArgumentBuilder profile(ProfileGson profile) {
            Log.d(TAG, "ArgumentBuilder profile");
            // The profile travels as a JSON string, which onCreate parses back with Util.fromJson.
            args.putString("profile", Util.toJson(profile));
            return this;
        }

        public ArgumentBuilder userIdCrypted(String userIdCrypted) {
            Log.d(TAG, "ArgumentBuilder userIdCrypted");
            args.putString("user_id_crypted", userIdCrypted);
            return this;
        }

        public void launchAction(@LaunchAction int launchAction) {
            Log.d(TAG, "launchAction");
            args.putInt(LAUNCH_ACTION, launchAction);
        }

        public ProfileInfoFragment build() {
            Log.d(TAG, "ProfileInfoFragment build");
            ProfileInfoFragment.this.setArguments(args);
            return ProfileInfoFragment.this;
        }
    }

    public static ProfileInfoFragment newInstance(UsersAdapter usersAdapter, String userIdCrypted, int position, int profileType) {
        Log.d(TAG, "newInstance 1");
        return new ProfileInfoFragment()
                .withArguments(profileType)
                .userIdCrypted(userIdCrypted)
                .usersAdapter(usersAdapter, position)
                .build();
    }

    public static ProfileInfoFragment newInstance(ProfileGson profile, int profileType) {
        Log.d(TAG, "newInstance 2");

        return new ProfileInfoFragment()
                .withArguments(profileType)
                .profile(profile)
                .build();
    }

    public static ProfileInfoFragment newInstance(String userIdCrypted, int profileType) {
        Log.d(TAG, "newInstance 3");
        return new ProfileInfoFragment()
                .withArguments(profileType)
                .userIdCrypted(userIdCrypted)
                .build();
    }

    /**
     * Starts every builder chain; the profile type is always set before any other argument.
     */
    public ProfileInfoFragment.ArgumentBuilder withArguments(int profileType) {
        Log.d(TAG, "ArgumentBuilder withArguments");
        return new ProfileInfoFragment.ArgumentBuilder()
                .profileType(profileType);
    }

    @Subscribe
    public void onPictureActionEvent(PictureActionEvent event) {
        final PictureGson picture = event.getPicture();
        // Value 0 sets the picture as the profile picture and 1 deletes it; any other value is
        // ignored.
        switch (event.getWhich()) {
            case 0:
                setAsProfilePicture(picture);
                break;
            case 1:
                delete(picture);
                break;
        }
    }

    private void setAsProfilePicture(final PictureGson picture) {
        // The response is ignored once the activity is gone. On success the picture is flagged,
        // swapped into defaultProfile, persisted and redrawn.
        Response.Listener<SimpleSuccessMainResponseGson> markAsProfile = response -> {
            if (!Util.isActivityAlive(getActivity())) {
                return;
            }

            getBaseActivity().stopProgress();
            if (response.isSuccess()) {
                picture.isProfilePicture = true;

                // updateProfilePicture returns the picture that held the role before, which is
                // passed to updatePicturesFragment with the new one.
                PictureGson oldPicture = defaultProfile.updateProfilePicture(picture);

                SessionManager.setUserProfile(defaultProfile);
                updateProfileImages();
                ((BaseActivity) getActivity()).updatePicturesFragment(null, picture, oldPicture);
            }
        };

        Response.ErrorListener markAsProfileError = error -> {
            Log.e(TAG, "set profile picture error: " + error.toString());
            error.printStackTrace();

            // The error is always logged, but progress is only stopped while the fragment is still
            // attached and not finishing.
            if (detachedOrFinishing()) {
                return;
            }

            getBaseActivity().stopProgress();
        };

        MarkUserProfilePictureRequest markProfile = new MarkUserProfilePictureRequest();
        markProfile.pictureIdCrypted = picture.pictureIdCrypted;

        // POSTs the picture's crypted id to /user-profile-picture/mark.json and parses the reply
        // as SimpleSuccessMainResponseGson.
        GsonPostRequestHolder<MarkUserProfilePictureRequest, SimpleSuccessMainResponseGson> request = new GsonPostRequestHolder<>(getActivity(), markProfile, SimpleSuccessMainResponseGson.class, "/user-profile-picture/mark.json");
        VolleyClientUtils.performVolleyTask(request, markAsProfile, markAsProfileError);

        // Progress starts after the request is queued; either listener stops it unless the
        // fragment has gone.
        getBaseActivity().startProgress();
    }

    private void delete(final PictureGson picture) {
        Response.Listener<DeleteMainResponseGson> deleteListener = deleteMainResponse -> {
            if (detachedOrFinishing()) {
                return;
            }

            getBaseActivity().stopProgress();

            if (deleteMainResponse.isSuccess()) {
                // The server request used pictureIdCrypted, but the local list and the pictures
                // fragment are updated by the plain pictureId.
                defaultProfile.removePicture(picture.pictureId);
                SessionManager.setUserProfile(defaultProfile);
                ((BaseActivity) getActivity()).updatePicturesFragment(picture.pictureId);
                updateProfileImages();
            }
        };
        Response.ErrorListener deleteErrorListener = volleyError -> {
            if (detachedOrFinishing()) {
                return;
            }

            getBaseActivity().stopProgress();

            handleVolleyError(volleyError, 0);
        };

        DeleteUserPictureRequest deletePictureRequest = new DeleteUserPictureRequest();
        deletePictureRequest.pictureIdCrypted = picture.pictureIdCrypted;

        GsonPostRequestHolder<DeleteUserPictureRequest, DeleteMainResponseGson> deleteUserPictureRequestHolder = new GsonPostRequestHolder<>(getActivity(), deletePictureRequest, DeleteMainResponseGson.class, "/user-picture/delete.json");
        VolleyClientUtils.performVolleyTask(deleteUserPictureRequestHolder, deleteListener, deleteErrorListener);

        getBaseActivity().startProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are dereferenced without a null check, so the fragment must be created through
        // newInstance or ArgumentBuilder.
        Bundle args = getArguments();
        userIdCrypted = args.getString("user_id_crypted");
        profileType = args.getInt(PROFILE_TYPE, 1);
        Bundle usersAdapterBundle = args.getBundle("users_adapter");
        if (usersAdapterBundle != null) {
            usersAdapter = UsersAdapter.fromBundle(getActivity(), usersAdapterBundle);
        }
        // Defaults to 0 when no adapter was passed.
        position = args.getInt("position");
        final String profileString = args.getString("profile");
        // defaultProfile stays null when only a user id was given; the loader fills it in later
        // through onProfileLoadResult.
        defaultProfile = Util.fromJson(profileString, ProfileGson.class);
        // For any type other than 1, the id inside the passed profile overrides a separately
        // passed id.
        if (defaultProfile != null && profileType != 1)
            userIdCrypted = defaultProfile.userIdCrypted;
        
        setHasOptionsMenu(true);
        // Read only on a fresh creation, so a recreated fragment keeps ACTION_NONE and does not
        // open the photos again.
        if (savedInstanceState == null) {
            launchAction = args.getInt(LAUNCH_ACTION, ACTION_NONE);
        }
    }

    /**
     * Also caches the computed string in the title field.
     */
    protected String getTitle(Context c) {
        if (profileType == 1) {
            title = c.getString(R.string.my_profile_page_name);
        } else {
            // When no profile is available yet, the title falls back to the encrypted user id; an
            // empty alias, to the display name.
            title = (defaultProfile != null) ? (defaultProfile.userAlias.isEmpty() ? defaultProfile.userTopnameProfileDisplay : defaultProfile.userAlias) : userIdCrypted;
        }
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckPasscodeInstance.getInstance().setCheckPasscode(true);
        updateActionBar();

        // One-shot: the action is reset below, so later resumes do not reopen the photos.
        if (launchAction == ACTION_SHOW_PHOTOS) {
            whenProfileLoaded(new ShowPicturesRunnable());
        }

        launchAction = ACTION_NONE;
    }

    /**
     * While inactive, the runnable is dropped. If the profile is already loaded (factfile set), it
     * is posted to run now. Otherwise it is queued, and onProfileLoadResult drains the queue on
     * the next successful load.
     */
    private void whenProfileLoaded(Runnable r) {
        Log.d(TAG, "whenProfileLoaded");

        if (!isActive()) {
            return;
        }

        if (defaultProfile != null && defaultProfile.factfile != null) {
            post(new BaseActivity.BaseActivityRunnable() {
                @Override
                public void run(BaseActivity activity) {
                    r.run();
                }
            });
            return;
        }

        whenProfileLoadedRunnables.add(r);
    }


    /**
     * Makes sure defaultProfile has a pictures list. If the list is empty but a profile picture
     * URL exists, it adds a PictureGson carrying only that URL, so the slider gets one entry; that
     * entry stays in defaultProfile.pictures. With no pictures and no URL, nothing is posted.
     * Otherwise a PictureEvent opens at the first picture's id.
     */
    protected class ShowPicturesRunnable implements Runnable {

        @Override
        public void run() {
            Log.d(TAG, "ShowPicturesRunnable run");
            if (defaultProfile.pictures == null) {
                defaultProfile.pictures = new ArrayList<>();
            }
            List<PictureGson> pictures = defaultProfile.pictures;
            if (pictures.size() == 0 && (defaultProfile.userProfilePictureUrlDisplay != null)) {
                PictureGson p = new PictureGson();
                p.pictureUrlProfileSliderDisplay = defaultProfile.userProfilePictureUrlDisplay; 
                pictures.add(p);
            }
            if (pictures.size() > 0) {
                EventBus.getDefault().post(new PictureEvent(pictures, pictures.get(0).pictureId, profileType == 1));
            }
        }
    };

    private ProfileView profileView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // The layout's root must be a ProfileView, because it is cast directly.
        profileView = (ProfileView) inflater.inflate(R.layout.profile_view, container, false);

        // This fragment is passed as the loader's listener, so load results reach
        // onProfileLoadResult.
        ProfileView.ProfileLoader profileLoader = new ProfileView.ProfileLoader(this, this);
        profileView.init(this, userIdCrypted, profileType, usersAdapter, position, defaultProfile, profileLoader);
        // Without saved state, the field keeps the value that onDestroyView captured, so a view
        // rebuilt from the back stack scrolls back as well.
        if (savedInstanceState != null) {
            topPosition = savedInstanceState.getInt(TOP_POSITION);
        }
        profileView.topPosition = topPosition;
        return profileView;
    }

    private void updateProfileImages() {

        // Called from network callbacks, so the view and header are only touched while the
        // fragment is active.
        if (isActive()) {
            profileView.setProfile(defaultProfile);
            ((BaseActivity) getActivity()).setHeaderProfileData();
        }
    }

    @Override
    public void onPictureUploaded(PictureGson picture) {
        Log.d(TAG, "onPictureUploaded: " + picture.pictureIdCrypted);

        // The upload is appended locally. Only for type 1 with a flagged picture does it also
        // become the profile picture, but the whole profile is stored in SessionManager for every
        // type.
        if (defaultProfile.pictures == null) {
            defaultProfile.pictures = new ArrayList<>();
        }
        defaultProfile.pictures.add(picture);
        if (profileType == 1 && picture.isProfilePicture) {
            defaultProfile.updateProfilePicture(picture);
        }
        SessionManager.setUserProfile(defaultProfile);

        updateProfileImages();
    }

    @Override
    public boolean isSetAsProfilePicture() {
        // If it doesn't have a profile picture yet, use this one.
        return !defaultProfile.hasProfilePicture();
    }

    @Override
    public void onError(String code, String message) {
        // Shows the code and message in a SimpleAlertDialogFragment, with the button_ok string as
        // the third argument.
        String text = getString(R.string.button_ok);
        SimpleAlertDialogFragment promptDialog = SimpleAlertDialogFragment.newInstance(
                code, message, text, false, true);
        promptDialog.show(this.getParentFragmentManager(), null);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Menu handling is delegated to the ProfileView, so it relies on onCreateView having run.
        profileView.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return profileView.onOptionsItemSelected(item);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The UI is refreshed each time the menu becomes visible, unless the activity is gone or
        // finishing.
        if (menuVisible && getActivity() != null && !getActivity().isFinishing()) {
            updateUI();
        }
    }

    public void updateActionBar() {
        profileView.updateActionBar();
    }

    @Override
    public void updateUI() {
        Log.d(TAG, "updateUI");
        if (!isActive()) {
            return;
        }

        getActivity().invalidateOptionsMenu();
        updateActionBar();
    }

    @Override
    public void getActionBarOptions(Context c, ActionBarOptions options) {
        // profileType is re-read from the arguments rather than taken from the field, with the
        // same default of 1 as in onCreate.
        profileType = getArguments().getInt(PROFILE_TYPE, 1);
        options.navigationDrawerEnabled = (profileType == 1);
        options.makeTransparent = true;
        options.title = getTitle(c);
    }

    public void refresh() {
        Log.d(TAG, "refresh");
        profileView.refresh();
    }

    @Override
    public void onProfileLoadResult(String userIdCrypted, ProfileGson profile) {
        Log.d(TAG, "onProfileLoadResult");
        // A null result is ignored, and queued runnables keep waiting for the next successful
        // load.
        if (profile != null) {
            this.defaultProfile = profile;
            // The list is copied and then cleared, so a runnable that queues more work adds to the
            // fresh list instead of the one being iterated. Queued runnables run synchronously
            // here, not posted.
            List<Runnable> runnables = new ArrayList<>(whenProfileLoadedRunnables);
            this.whenProfileLoadedRunnables.clear();
            for (Runnable r : runnables) {
                r.run();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
        if (profileView != null) {
            // The view may not exist yet, in which case the last captured position is saved.
            topPosition = profileView.topPosition;
        }
        outState.putInt(TOP_POSITION, topPosition);
    }

    @Override
    public void onDestroyView() {
        // Captured before the view is torn down, so onCreateView can restore it when the view is
        // rebuilt.
        topPosition = profileView.topPosition;
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Override
    public String getTrackingScreenName() {
        return TRACKING_SCREEN_NAME;
    }

}
