/*
 * Hosts every screen of the app in one fragment container under a toolbar and a navigation drawer.
 * On a fresh start it shows the partner screen when a session and a stored profile exist, and the
 * login screen otherwise. LoginCompleteEvent and performLogout switch between the two, and the
 * screen named by a tapped notification opens once the user is logged in. Fragments reach it by
 * direct calls or through EventBus events, and each event handler goes through post, which runs on
 * the UI thread and holds the work until resume while the fragment state is saved. When a screen
 * resumes in the container, onScreenShown applies that screen's ActionBarOptions to the bar, the
 * drawer and the content margin. It also owns the progress dialog, the in-window toast, the
 * mapping of failed requests to messages or blocking dialogs, and the picture upload from camera
 * or picker.
 */
package com.elbeVia.main;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.databinding.ListHeaderProfileBinding;
import com.elbeVia.databinding.ToastBinding;
import com.elbeVia.events.AddPhotoEvent;
import com.elbeVia.events.LaunchChatEvent;
import com.elbeVia.events.LaunchIcebreakerEvent;
import com.elbeVia.events.LaunchSmileEvent;
import com.elbeVia.events.LoginCompleteEvent;
import com.elbeVia.events.MarkMessageAsReadEvent;
import com.elbeVia.events.PhotoReleaseEvent;
import com.elbeVia.events.PhotoRequestEvent;
import com.elbeVia.events.PictureEvent;
import com.elbeVia.events.RecommendedPartnersEvent;
import com.elbeVia.events.ReportMessageItemEvent;
import com.elbeVia.events.RestrictionEvent;
import com.elbeVia.events.ShowProfileItemEvent;
import com.elbeVia.events.ShowProfilesInfoEvent;
import com.elbeVia.fcmclient.PushMessage;
import com.elbeVia.fragments.ActivitiesFragment;
import com.elbeVia.fragments.ContactsFragment;
import com.elbeVia.fragments.FavouritesFragment;
import com.elbeVia.fragments.ListAlertDialogFragment;
import com.elbeVia.fragments.LoginFragment;
import com.elbeVia.fragments.PartnersFragment;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.VisitorsFragment;
import com.elbeVia.fragments.WebViewFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.fragments.infoProfiles.CountrySelectFragment;
import com.elbeVia.fragments.infoProfiles.PicturesFragment;
import com.elbeVia.fragments.infoProfiles.ProfileEditFragment;
import com.elbeVia.fragments.infoProfiles.ProfileInfoFragment;
import com.elbeVia.fragments.infoProfiles.ProfileItemAdapter;
import com.elbeVia.fragments.infoProfiles.ProfilesFragment;
import com.elbeVia.fragments.messages.ChatFragment;
import com.elbeVia.fragments.messages.CommentMessageFragment;
import com.elbeVia.fragments.messages.IcebreakerFragment;
import com.elbeVia.fragments.messages.MessagesFragment;
import com.elbeVia.fragments.messages.PhotoReleaseFragment;
import com.elbeVia.fragments.messages.PhotoRequestFragment;
import com.elbeVia.fragments.messages.RemovePartnerMessageFragment;
import com.elbeVia.fragments.messages.ReportMessageFragment;
import com.elbeVia.fragments.messages.SmileFragment;
import com.elbeVia.fragments.restricted.PaymentPackagesFragment;
import com.elbeVia.fragments.settings.LegalFragment;
import com.elbeVia.fragments.settings.NotificationsFragment;
import com.elbeVia.fragments.settings.PasscodeFragment;
import com.elbeVia.fragments.settings.SettingsFragment;
import com.elbeVia.fragments.settings.searchCriteria.SearchCriteriaFragment;
import com.elbeVia.fragments.settings.searchCriteria.SearchCriteriaNumberPickerDialogFragment;
import com.elbeVia.gsonModels.baseModule.ServiceErrorGson;
import com.elbeVia.gsonModels.baseModule.ServiceResponseGson;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.ShowResponseGson;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.gsonModels.requests.MarkUserProfilePictureRequest;
import com.elbeVia.gsonModels.responses.Forbidden403Response;
import com.elbeVia.gsonModels.responses.SimpleSuccessMainResponseGson;
import com.elbeVia.gsonModels.userModule.AccessPermissionsGson;
import com.elbeVia.gsonModels.userModule.PictureGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.gsonModels.userModule.UserStatusResponseGson;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.responsemodels.CreatePictureResponse;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.utils.ApiConfiguration;
import com.elbeVia.utils.CheckPasscodeInstance;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.NavigationItem;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.UserInfoStorage;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.adapters.NavigationAdapter;
import com.elbeVia.utils.interfaces.OnPictureUploadedListener;
import com.elbeVia.utils.widgets.ForegroundColorStateSpan;
import com.elbeVia.utils.widgets.TypefaceManager;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientInterface;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GetRequestHolder;
import com.elbeVia.volley.requestHolders.GsonPostRequestHolder;
import com.elbeVia.volley.requestHolders.UpdateProfileRequestHolder;
import com.elbeVia.volley.tasks.VolleyTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's only host activity and its launcher: the navigation drawer, the toolbar, and the
 * fragment container that every screen is shown in. It opens the login screen when logged out and
 * the main screen after LoginCompleteEvent, handles the EventBus events that open screens, and
 * offers the fragments the shared UI: progress, toasts, error handling and menu styling.
 */
public class BaseActivity extends AppCompatActivity implements SettingsFragment.OnPreferenceClickListener,
        ProfileItemAdapter.ProfileUpdateRequestProvider, SimpleAlertDialogFragment.DialogActionListener,
        SearchCriteriaNumberPickerDialogFragment.DialogActionListener, VolleyClientInterface {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Counters of the drawer badges: {"response":{"new_messages":n,"new_visitors":n}}.
     */
    private static final String URL_USER_STATUS = "/user/status.json";
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider is registered
     * under this authority with a path that covers the cache directory.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.elbeVia.fileprovider";
    /**
     * Tag and back stack name of the swipeable profiles screen pushed by onShowProfilesInfoEvent.
     */
    private static final String TAG_PROFILES = "profiles";
    /**
     * Window for the second back press. For example, a press at t=0 shows the exit toast; a press
     * at 1500 ms closes the app; a press at 2500 ms shows the toast again instead.
     */
    private static final long EXIT_CONFIRM_MILLIS = 2000;

    /**
     * Asked on back: true when the fragment has handled the key itself (for example it went back
     * in its web history or asked about unsaved changes), false to let the activity go back.
     */
    public interface OnBackKeyListener {
        boolean onBackKeyPressed();
    }

    /**
     * Told the code of a refused request (the 403 answer's unauthorized code) when
     * handleVolleyError recognises one.
     */
    public interface OnPermissionCodeListener {
        void onPermissionCode(String error);
    }

    /**
     * Work that needs the live activity; see post.
     */
    public interface BaseActivityRunnable {
        void run(BaseActivity activity);
    }

    /**
     * The asset path of the font of menu titles.
     */
    public String menuTypeface;
    /**
     * Asset path read in onCreate; setActionBarTitle sets each title in this font.
     */
    private String actionBarTypeface;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private View toolbarLayout;
    private View contentFrame;
    /**
     * The drawer list's header row, which is row 0 of the list and opens the own profile;
     * setHeaderProfileData fills it.
     */
    private ListHeaderProfileBinding header;
    /**
     * Order is drawer order: item i appears at list row i + getHeaderViewsCount(), which both the
     * click handler and navigationPosition rely on.
     */
    private final ArrayList<NavigationItem> navigationItems = new ArrayList<>();
    private NavigationAdapter navigationAdapter;

    /**
     * Created on the first startProgress and reused afterwards, so there is at most one progress
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * The toast view now in the window, so that showToast can remove it before adding a new one.
     */
    private View currentToast;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first such
     * press always shows the toast instead of closing the app.
     */
    private long backPressedAt;
    /**
     * Work that post deferred while the fragment state was saved; onPostResume runs it and empties
     * the list.
     */
    private final List<BaseActivityRunnable> pendingRunnables = new ArrayList<>();
    /**
     * Set just before the camera is launched, so that the result callback knows which file to
     * upload.
     */
    private Uri cameraPictureUri;
    /** Set by performLogout, cleared by the next login. */
    private boolean loggedOut;

    /**
     * PasscodeFragment reports a changed passcode with a global broadcast, while SettingsFragment
     * listens locally; this passes it on.
     */
    private final BroadcastReceiver preferencesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The copy keeps the action and extras, so a local receiver that filters on the same
            // action gets it. The receiver is registered not exported, so only broadcasts from
            // this app reach it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent));
        }
    };

    /**
     * Registered while the activity is being constructed, as the result API needs registration
     * before the activity is started. The callback clears the passcode check that onStop set while
     * the picker covered the activity. A null uri, from a cancelled picker, uploads nothing.
     */
    private final ActivityResultLauncher<String> pickPicture = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                CheckPasscodeInstance.getInstance().setCheckPasscode(false);
                if (uri != null) uploadPicture(uri);
            });

    /**
     * taken is false when the camera returns without a picture; the passcode check is cleared in
     * either case, for the same reason as with the picker.
     */
    private final ActivityResultLauncher<Uri> takePicture = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), taken -> {
                CheckPasscodeInstance.getInstance().setCheckPasscode(false);
                if (taken) uploadPicture(cameraPictureUri);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar, drawer and content frame are looked up below.
        setContentView(R.layout.activity_base);

        menuTypeface = getString(R.string.menu_font);
        actionBarTypeface = getString(R.string.actionbar_font);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here, because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        contentFrame = findViewById(R.id.content_frame);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Both accessibility descriptions, for opening and for closing, use the app name.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Must run after drawerLayout and drawerToggle exist, because the drawer's click handler
        // uses both.
        initDrawer();

        // false: only fragments of this manager are reported, not their children. The check
        // against the container's fragment keeps dialog fragments, such as the passcode dialog,
        // from restyling the bar.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f == getCurrentFragment() && f instanceof BaseFragment) onScreenShown((BaseFragment) f);
            }
        }, false);

        // Registered for the activity's whole life, until onDestroy, so events that arrive while
        // it is stopped are still received; post defers their fragment work.
        EventBus.getDefault().register(this);
        ContextCompat.registerReceiver(this, preferencesReceiver,
                new IntentFilter(SettingsFragment.BROADCAST_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);

        // A recreated activity gets its screens back from the fragment manager, so only the drawer
        // header is refilled; a fresh start chooses the first screen.
        if (savedInstanceState == null) {
            // A fresh start asks for the passcode, if one is set.
            CheckPasscodeInstance.getInstance().setCheckPasscode(true);
            // Both a session and a stored own profile are needed for the main screen, because the
            // header and the own-profile row read that profile.
            if (SessionManager.isLoggedIn() && SessionManager.getUserProfile() != null) {
                onLoggedIn();
            } else {
                // Stored credentials turn on the login screen's automatic login.
                showLogin(SessionManager.hasCredentials(), false);
            }
        } else if (SessionManager.isLoggedIn()) {
            setHeaderProfileData();
        }
    }

    private void initDrawer() {
        drawerList = findViewById(R.id.left_drawer);
        // Inflated against the list for its layout params, but not attached. addHeaderView adds
        // it, and it must come before setAdapter so that it becomes row 0.
        header = ListHeaderProfileBinding.inflate(getLayoutInflater(), drawerList, false);
        drawerList.addHeaderView(header.getRoot());

        navigationItems.add(new NavigationItem(getString(R.string.sidebar_partner_profiles), R.drawable.partner_icon, PartnersFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_messages), R.drawable.message_icon, MessagesFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_visitors), R.drawable.visiter_icon, VisitorsFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_favorites), R.drawable.favourite_menu, FavouritesFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_contacts), R.drawable.contact_icon, ContactsFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_activities), R.drawable.activities_icon, ActivitiesFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_settings), R.drawable.settings_icon, SettingsFragment.class.getName()));
        navigationItems.add(new NavigationItem(getString(R.string.sidebar_go_premium), R.drawable.membership_icon, PaymentPackagesFragment.class.getName()));
        navigationAdapter = new NavigationAdapter(this, navigationItems);
        drawerList.setAdapter(navigationAdapter);

        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(drawerList);
            // A header row (position 0 with the one header) opens the own profile (state 1) as a
            // new root, with no back stack.
            if (position < drawerList.getHeaderViewsCount()) {
                onShowProfileItemClick(SessionManager.getUserProfile(), 1, false, 0);
                return;
            }
            // Turns the row into an item index. For example, with one header, row 3 is item 2, the
            // visitors screen.
            onNavigationItemClick(navigationAdapter.getItem(position - drawerList.getHeaderViewsCount()));
        });
    }

    private void onNavigationItemClick(NavigationItem item) {
        String name = item.getFragmentName();
        // Compared by class name, as each NavigationItem stores the fragment's class name.
        if (PaymentPackagesFragment.class.getName().equals(name)) {
            // The packages screen goes back by itself after a purchase, so it is kept on the back
            // stack above the current screen.
            launchRestrictedFragment();
            return;
        }
        // The fragment is created from its class name by the FragmentFactory, which needs a public
        // no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        // The partner screen gets FRAGMENT_MAIN, the same tag as after login; every other drawer
        // screen is tagged with its class name.
        showRootFragment(fragment, PartnersFragment.class.getName().equals(name) ? FragmentConstants.FRAGMENT_MAIN : name);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the toggle icon to the drawer's state once the layout has been restored.
        drawerToggle.syncState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent sees the notification. When logged out, onLoggedIn
        // opens it after the login.
        setIntent(intent);
        // A tapped notification is opened at once when logged in; otherwise after the login.
        if (SessionManager.isLoggedIn() && SessionManager.getUserProfile() != null) {
            // onNewIntent can arrive while the fragment state is still saved; post defers the
            // transaction until onPostResume.
            post(activity -> openPushTarget(getIntent()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this activity the receiver of session-lost and maintenance callbacks while it is
        // in front; onPause removes it.
        VolleyTask.setVolleyClientInterface(this);
        EciftApplication.getEventLogger().activate();
        if (SessionManager.isLoggedIn()) {
            // Refreshes the drawer badge counters on every return to the foreground.
            loadUserStatus();
        }
    }

    @Override
    protected void onPostResume() {
        // Read before the screens resume: ProfileInfoFragment's resume asks for a check too, which
        // would show the passcode on the way back from the photo picker or camera.
        boolean checkPasscode = CheckPasscodeInstance.isPasscodeSet();
        super.onPostResume();
        // Runs a copy and empties the list first, so a runnable that calls post again cannot
        // change the list during the loop.
        List<BaseActivityRunnable> runnables = new ArrayList<>(pendingRunnables);
        pendingRunnables.clear();
        for (BaseActivityRunnable runnable : runnables) {
            runnable.run(this);
        }

        FragmentManager fm = getSupportFragmentManager();
        // Skips the check when a passcode dialog with this tag is already showing, for example one
        // restored after a rotation.
        if (checkPasscode && fm.findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS) == null) {
            PasscodeFragment.newInstance(false, false).show(fm, PasscodeFragment.TYPE_CHECK_ACCESS);
        }
        // Cleared after each resume, so the next resume asks only if onStop or a screen sets the
        // flag again.
        CheckPasscodeInstance.getInstance().setCheckPasscode(false);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so a paused activity gets no request callbacks.
        VolleyTask.removeVolleyClientInterface(this);
        EciftApplication.getEventLogger().deactivate();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Coming back to the foreground asks for the passcode again; a rotation does not, though a
        // screen asked for it.
        CheckPasscodeInstance.getInstance().setCheckPasscode(!isChangingConfigurations());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate; dismissing the progress dialog keeps it from
        // outliving the activity's window.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(preferencesReceiver);
        stopProgress();
        super.onDestroy();
    }

    /**
     * Runs the work now, or once the activity is resumed again if its state is already saved, so
     * that no fragment transaction is committed after onSaveInstanceState.
     */
    public void post(BaseActivityRunnable runnable) {
        // EventBus subscribers run on the poster's thread, so the work is moved to the UI thread.
        // runOnUiThread runs it at once when already there.
        runOnUiThread(() -> {
            // A finishing activity drops the work instead of queueing it.
            if (isFinishing()) return;
            // After onSaveInstanceState a commit would throw, so the work waits for onPostResume;
            // otherwise it runs now.
            if (getSupportFragmentManager().isStateSaved()) {
                pendingRunnables.add(runnable);
            } else {
                runnable.run(this);
            }
        });
    }

    // ==================== start, login and logout ==================== //

    private void showLogin(boolean autoLogin, boolean afterRegistration) {
        // Locks the drawer shut before the login screen replaces every other screen.
        toggleNavigationDrawerActive(false);
        showRootFragment(LoginFragment.newInstance(autoLogin, afterRegistration), FragmentConstants.FRAGMENT_LOGIN);
    }

    private void onLoggedIn() {
        // From here on, session-lost callbacks show the session-out message again.
        loggedOut = false;
        toggleNavigationDrawerActive(true);
        setHeaderProfileData();
        // Redraws the drawer rows for the user now logged in.
        navigationAdapter.notifyDataSetChanged();
        loadUserStatus();
        // The partner screen becomes the only root; openPushTarget then opens a notification's
        // screen on top, if the intent carries one.
        showRootFragment(new PartnersFragment(), FragmentConstants.FRAGMENT_MAIN);
        openPushTarget(getIntent());
    }

    @Subscribe
    public void onLoginCompleteEvent(LoginCompleteEvent event) {
        // Deferred through post, as the event may arrive off the UI thread or while the state is
        // saved.
        post(activity -> {
            EciftApplication.getEventLogger().onLogInEvent();
            onLoggedIn();
        });
    }

    /**
     * Ends the session: tells the server (when serverLogout), forgets the password and shows the
     * login screen. Works also when the server has already dropped the session: until the next
     * login, a request that finds the session lost (the logout itself among them) reports nothing.
     */
    public void performLogout(boolean serverLogout) {
        // Set first, so the session-lost callback that the server logout or any request in flight
        // may cause shows nothing.
        loggedOut = true;
        EciftApplication.getEventLogger().onLogOutEvent();
        if (serverLogout) {
            // Asynchronous and not awaited; a failure is only logged, because the local logout
            // below happens regardless.
            SessionManager.serverLogout(this, null, error -> Log.w(TAG, "server logout failed: " + error));
        }
        // Local state is cleared at once, so the login screen below starts without a session.
        SessionManager.localLogout();
        stopProgress();
        showLogin(false, false);
    }

    @Override
    public void onSessionLost() {
        // Silent between performLogout and the next login, as onLoggedIn resets the flag.
        if (!loggedOut) Util.showSessionOut(this);
    }

    @Override
    public void onServerMaintenance() {
        stopProgress();
        Util.showWarning(this, getString(R.string.alert_service_unavailable_title), getString(R.string.alert_service_unavailable_message));
    }

    public void onForgotPassword() {
        // Mode 2 slides the web page in from the right; no credentials, so it loads the URL.
        pushFragment(RegistrationFragment.newInstance(ApiConfiguration.URL_SEND_PASSWORD, null, null), FragmentConstants.FRAGMENT_REGISTER, 2);
    }

    public void onRegisterClick() {
        EciftApplication.getEventLogger().onRegistrationEvent();
        pushFragment(RegistrationFragment.newInstance(ApiConfiguration.URL_REGISTER_WEB, null, null), FragmentConstants.FRAGMENT_REGISTER, 2);
    }

    /**
     * Continues a registration that the server reports as incomplete: the web login with the
     * user's credentials, which leads on to the missing registration steps.
     */
    public void launchRegistration(String email, String pass) {
        // Email and password are given, so the fragment posts them to the web login instead of
        // loading the URL.
        pushFragment(RegistrationFragment.newInstance(ApiConfiguration.URL_LOGIN_WEB, email, pass), FragmentConstants.FRAGMENT_REGISTER, 2);
    }

    /**
     * Called by the registration web view on its completion page: back to the login screen, which
     * logs in with the stored credentials.
     */
    void onRegistrationCompleted() {
        // Sets the flag before the login screen opens with both autoLogin and afterRegistration
        // true.
        UserInfoStorage.getInstance().setFromTestCompleted(true);
        showLogin(true, true);
    }

    /**
     * The web pages of registration and the password reminder. On the registration completion
     * page it hands back to the activity.
     */
    public static class RegistrationFragment extends WebViewFragment {
        /**
         * Argument keys of the bundle built in newInstance and read in onViewCreated.
         */
        private static final String URL = "url";
        private static final String EMAIL = "email";
        private static final String PASSWORD = "password";

        public static RegistrationFragment newInstance(String url, String email, String password) {
            Bundle args = new Bundle();
            args.putString(URL, url);
            args.putString(EMAIL, email);
            args.putString(PASSWORD, password);
            RegistrationFragment fragment = new RegistrationFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle args = getArguments();
            // With an email, JavaScript is enabled and the credentials are posted as a form body;
            // without one, the URL is loaded. The email and password must both be given, because
            // the password is read whenever the email is present.
            if (args.getString(EMAIL) != null) {
                getWebView().getSettings().setJavaScriptEnabled(true);
                getWebView().postUrl(args.getString(URL), ("email=" + Uri.encode(args.getString(EMAIL))
                        + "&password=" + Uri.encode(args.getString(PASSWORD))).getBytes());
            } else {
                setUrl(args.getString(URL), true);
            }
        }

        @Override
        protected void onPageFinished(android.webkit.WebView view, String url) {
            // isActive keeps a page that finishes after the fragment has left from changing
            // screens.
            if (url != null && url.contains(ApiConfiguration.URL_REGISTRATION_COMPLETE_SUFFIX) && isActive()) {
                getBaseActivity().onRegistrationCompleted();
            }
        }

        @Override
        public void getActionBarOptions(Context context, ActionBarOptions options) {
            // The drawer is locked and the title is empty while the registration pages are shown.
            options.navigationDrawerEnabled = false;
            options.title = "";
        }

        @Override
        public String getTrackingScreenName() {
            return "Registration Screen";
        }
    }

    // ==================== the drawer and the action bar ==================== //

    /**
     * Locks the drawer shut and hides its toggle while inactive (login screen).
     */
    public void toggleNavigationDrawerActive(boolean active) {
        // Locked closed means the drawer cannot be opened by a swipe either; the disabled
        // indicator leaves room for the screen's up icon.
        drawerLayout.setDrawerLockMode(active ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(active);
    }

    /**
     * Fills the drawer header from the stored own profile: photo, name and profile completion.
     */
    public void setHeaderProfileData() {
        ProfileGson profile = SessionManager.getUserProfile();
        // Without a stored profile the header keeps its previous content.
        if (profile == null) return;
        header.textView.setText(R.string.my_profile_menu_name);
        header.tvProfile.setText(profile.userTopnameProfileDisplay);
        // A missing percentage counts as 0. For example, 75 sets the bar to 75 and fills the
        // status text with 75.
        int percent = profile.userProfileCompletePercentage == null ? 0 : profile.userProfileCompletePercentage;
        header.progressProfile.setProgress(percent);
        header.tvStatus.setText(getString(R.string.my_profile_completion_status, percent));
        // The placeholder image is chosen by gender, with "" when it is missing; the network image
        // replaces it once loaded.
        header.imgFoto.setDefaultImageResId(Util.getImageResource(profile.userGender == null ? "" : profile.userGender));
        header.imgFoto.setImageUrl(profile.userProfilePictureUrlDisplay, VolleyInstance.getInstance(this).getAuthenticatingImageLoader());
    }

    private void loadUserStatus() {
        // Updates the drawer counters only when the answer has a response object; a failure leaves
        // the old counters and is only logged.
        VolleyClientUtils.performVolleyTask(new GetRequestHolder<>(this, UserStatusResponseGson.class, URL_USER_STATUS),
                status -> {
                    if (status.response != null) navigationAdapter.update(status.response);
                },
                error -> Log.w(TAG, "user status not loaded: " + error));
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A null title shows as empty; the text is wrapped in the action bar font.
            actionBar.setTitle(TypefaceManager.wrap(title == null ? "" : title, actionBarTypeface));
        }
    }

    /**
     * Applies the options of a screen that has just come to the front, then lets it update itself.
     */
    private void onScreenShown(BaseFragment fragment) {
        // The options start from 0 for a root screen (empty back stack) and 1 for a screen above
        // another, and the screen may then change any of them.
        BaseFragment.ActionBarOptions options = new BaseFragment.ActionBarOptions(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? 0 : 1);
        fragment.getActionBarOptions(this, options);

        toggleNavigationDrawerActive(options.navigationDrawerEnabled);
        ActionBar actionBar = getSupportActionBar();
        // A screen can hide the up or drawer button entirely.
        actionBar.setDisplayHomeAsUpEnabled(!options.homeAsUpDisabled);
        // The toggle shows this icon when its drawer indicator is disabled, i.e. on screens
        // without the drawer.
        drawerToggle.setHomeAsUpIndicator(options.homeAsUpIcon);
        actionBar.setHomeActionContentDescription(options.homeAsUpContentDescription);
        actionBar.setCustomView(options.customView);
        actionBar.setDisplayShowCustomEnabled(options.customView != null);
        // A null title keeps whatever title the bar showed before.
        if (options.title != null) {
            setActionBarTitle(options.title.toString());
        }

        // A transparent bar lies over the screen, which then starts at the top of the window.
        toolbarLayout.setBackgroundResource(options.makeTransparent ? R.color.transparent : R.drawable.actionbar_bg_color);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentFrame.getLayoutParams();
        // Otherwise the margin equals the action bar height, so the content starts below the bar.
        params.topMargin = options.makeTransparent ? 0 : getActionBarSize();
        contentFrame.setLayoutParams(params);

        // Highlights the drawer row of the screen; -1 means the screen has no row, and the last
        // highlight stays.
        int position = navigationPosition(fragment);
        if (position >= 0) drawerList.setItemChecked(position, true);

        String screenName = fragment.getTrackingScreenName();
        if (screenName != null) {
            // Screens that return no tracking name log no screen view.
            EciftApplication.getEventLogger().customEvent("screen_view", Map.of("screen_name", screenName));
        }
        // Called after the bar is set up, so the screen can override any of the above.
        fragment.updateUI();
        // Rebuilds the menu, so it matches the screen now in front.
        invalidateOptionsMenu();
    }

    private int navigationPosition(Fragment fragment) {
        // The header row stands for the own profile.
        if (fragment instanceof ProfileInfoFragment && getSupportFragmentManager().getBackStackEntryCount() == 0) return 0;
        for (int i = 0; i < navigationItems.size(); i++) {
            if (navigationItems.get(i).getFragmentName().equals(fragment.getClass().getName())) {
                // Item index plus header rows. For example, the messages screen, item 1, is row 2
                // with one header.
                return i + drawerList.getHeaderViewsCount();
            }
        }
        return -1;
    }

    private int getActionBarSize() {
        // Reads the theme's action bar height in pixels, or 0 when the theme has none; the
        // TypedArray must be recycled after use.
        TypedArray a = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.actionBarSize});
        int size = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return size;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle consumes the home button while its drawer indicator is enabled; otherwise
        // home acts as back.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets each title in the menu font, the items of sub-menus too.
     */
    public void applyMenuFont(Menu menu) {
        // Recurses into sub-menus, so nested items get the font too.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null) {
                item.setTitle(TypefaceManager.wrap(item.getTitle().toString(), menuTypeface));
            }
            if (item.hasSubMenu()) applyMenuFont(item.getSubMenu());
        }
    }

    /**
     * Sets each title in the menu font and in the menu text colour of the item's enabled and
     * checked state.
     */
    public void applyMenuTextColorAndFont(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null) {
                styleMenuItem(item, item.getTitle().toString());
            }
        }
    }

    /**
     * Shows the item with the given title, styled and marked by its checked state, or hides it
     * when titleRes is 0.
     */
    public void setMenuItem(Menu menu, int itemId, @StringRes int titleRes, boolean isChecked) {
        MenuItem item = menu.findItem(itemId);
        // A titleRes of 0 hides the item and leaves its checked state and title unchanged.
        item.setVisible(titleRes != 0);
        if (titleRes != 0) {
            item.setChecked(isChecked);
            // Styled after setChecked, because styleMenuItem reads the checked state to pick the
            // colour.
            styleMenuItem(item, getString(titleRes));
        }
    }

    private void styleMenuItem(MenuItem item, String title) {
        // Picks the colour once, when called: the state set is built from the item's current
        // enabled and checked flags. For example, an enabled and checked item gets {state_enabled,
        // state_checked}, and a disabled, unchecked one gets an empty set. Changing the state
        // later needs a new call.
        ColorStateList colors = getResources().getColorStateList(R.color.text_menu_stateful, getTheme());
        List<Integer> states = new ArrayList<>();
        if (item.isEnabled()) states.add(android.R.attr.state_enabled);
        if (item.isChecked()) states.add(android.R.attr.state_checked);
        int[] stateSet = new int[states.size()];
        for (int i = 0; i < stateSet.length; i++) stateSet[i] = states.get(i);
        item.setTitle(TypefaceManager.wrap(ForegroundColorStateSpan.wrap(title, colors, stateSet), menuTypeface));
    }

    // ==================== fragments and back ==================== //

    /**
     * The screen shown in the fragment container.
     */
    private Fragment getCurrentFragment() {
        // Dialog fragments are not in the container, so this is the screen below any dialog.
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Replaces every screen with this one (a drawer entry, the main or the login screen).
     */
    private void showRootFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops every back stack entry. The pop is queued and runs before the replace below, as
        // transactions are executed in order.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // A plain commit throws after the state has been saved, which is why fragment work from
        // events goes through post.
        fm.beginTransaction().replace(R.id.content_frame, fragment, tag).commit();
    }

    /**
     * Shows the screen above the current one, on the back stack. Mode 2 slides it in from the
     * right (and out again when it is popped); other modes show it without animation.
     */
    public void pushFragment(Fragment fragment, String tag, int mode) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so a pop slides the screens
        // back the other way.
        if (mode == 2) {
            transaction.setCustomAnimations(R.anim.move_in_from_right, R.anim.move_out_to_left,
                    R.anim.move_in_from_left, R.anim.move_out_to_right);
        }
        // The tag is also the back stack entry's name.
        transaction.replace(R.id.content_frame, fragment, tag).addToBackStack(tag).commit();
    }

    public void showDialogFragment(DialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * The top screen may handle back itself (OnBackKeyListener). Otherwise it is popped, after it
     * was told so; a screen that removes itself in onRemovedByBackPress (or asks first) is not
     * popped again. With nothing left to pop, a second back within two seconds closes the app.
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and does nothing else.
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
            return;
        }
        Fragment current = getCurrentFragment();
        // A screen that returns true has handled back itself, and nothing else happens.
        if (current instanceof OnBackKeyListener && ((OnBackKeyListener) current).onBackKeyPressed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Only a BaseFragment above another screen is popped here; a root screen goes on to the
        // exit check.
        if (fm.getBackStackEntryCount() > 0 && current instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) current;
            // Earlier work first (a dialog being dismissed), so that only the screen's own doing counts.
            fm.executePendingTransactions();
            int entries = fm.getBackStackEntryCount();
            int fragments = fm.getFragments().size();
            fragment.onBeforePoppedFromBackstack();
            fragment.onRemovedByBackPress();
            fm.executePendingTransactions();
            // Unchanged counts mean the screen removed nothing itself, so it is popped here. For
            // example, with 3 entries and 4 fragments, a screen that popped itself leaves 2
            // entries and is not popped a second time.
            if (entries == fm.getBackStackEntryCount() && fragments == fm.getFragments().size()) {
                fm.popBackStack();
            }
            return;
        }
        // The first press, or one after the window, only records the time and shows the exit
        // toast.
        if (System.currentTimeMillis() - backPressedAt > EXIT_CONFIRM_MILLIS) {
            backPressedAt = System.currentTimeMillis();
            showToast(R.string.confirm_exit, false);
            return;
        }
        // A second press within the window lets the activity close.
        super.onBackPressed();
    }

    // ==================== screens opened by the fragments ==================== //

    public void launchRestrictedFragment() {
        // Pushed above the current screen, so back returns to it.
        pushFragment(PaymentPackagesFragment.newInstance(), FragmentConstants.FRAGMENT_PAYMENT_PACKAGES, 2);
    }

    public void launchChatFragment(ProfileGson partner) {
        // The tag is derived from the partner, so each partner's chat has its own tag.
        pushFragment(ChatFragment.newInstance(partner), Util.getFragmentTag(FragmentConstants.FRAGMENT_CONVERSATION, partner), 2);
    }

    public void launchCommentFragment(ProfileGson partner, String text, String dateTime, String subject, String title, String pictureUrl) {
        pushFragment(CommentMessageFragment.newInstance(partner, text, dateTime, subject, title, pictureUrl), "comment", 2);
    }

    public void launchGoodbyeFragment(String text, String dateTime, String subject, String title, String pictureUrl) {
        pushFragment(RemovePartnerMessageFragment.newInstance(text, dateTime, subject, title, pictureUrl), "goodbye", 2);
    }

    public void launchCountrySelectFragment(String selected, Map<String, String> options, String[] values, int fieldId, String title) {
        pushFragment(CountrySelectFragment.newInstance(selected, options, values, fieldId, title), FragmentConstants.FRAGMENT_COUNTRY_SELECT, 2);
    }

    /**
     * Opens a profile: state 0 a partner's, 1 the own; launchAction 1 opens its photos at once.
     */
    public void onShowProfileItemClick(ProfileGson profile, int state, boolean backStack, int launchAction) {
        ProfileInfoFragment fragment = new ProfileInfoFragment();
        // The arguments are built before the fragment is committed below; launchAction 1 opens the
        // photos at once.
        ProfileInfoFragment.ArgumentBuilder builder = fragment.withArguments(state).profile(profile);
        builder.launchAction(launchAction);
        builder.build();
        // Tagged per profile, so different profiles get different tags.
        String tag = Util.getFragmentTag(Util.PROFILE, profile);
        // backStack false replaces every screen with this profile.
        if (backStack) {
            pushFragment(fragment, tag, 2);
        } else {
            showRootFragment(fragment, tag);
        }
    }

    public void openNotificationSettings() {
        pushFragment(new NotificationsFragment(), "notifications", 2);
    }

    @Override
    public void onOpenSearchCriteriaSettingsClick() {
        pushFragment(new SearchCriteriaFragment(), "search_criteria", 2);
    }

    @Override
    public void onLegalClick(String title, String key) {
        pushFragment(LegalFragment.newInstance(title, key), key, 2);
    }

    @Override
    public void showPasscodeFragment(boolean settings, boolean turnOn, String origin) {
        PasscodeFragment.newInstance(settings, turnOn).show(getSupportFragmentManager(), origin);
    }

    /**
     * Saves an own-profile field edited in the top screen, then lets that editor close.
     */
    @Override
    public void onRequestProfileUpdate(String params) {
        // Both the success and the error path below stop this progress.
        startProgress();
        VolleyClientUtils.performVolleyTask(new UpdateProfileRequestHolder(this, params), response -> {
            // A finishing activity ignores the answer, so no UI is touched after it is closed.
            if (isFinishing()) return;
            stopProgress();
            // The stored own profile is replaced only when the answer carries one; otherwise the
            // editor is still told of success.
            if (response.response != null && response.response.profile != null) {
                SessionManager.setUserProfile(response.response.profile);
            }
            Fragment current = getCurrentFragment();
            // Only an editor that is still the top screen is told; if the user has left it,
            // nothing is called.
            if (current instanceof ProfileEditFragment) {
                ((ProfileEditFragment) current).onProfileUpdateSuccess();
            }
        }, error -> {
            if (isFinishing()) return;
            stopProgress();
            // 0 gives the generic failure message unless the answer carries its own.
            handleVolleyError(error, 0, null);
        });
    }

    /**
     * An editor has saved and closed: the own profile below it shows the new data.
     */
    public void onProfileUpdateComplete() {
        setHeaderProfileData();
        Fragment current = getCurrentFragment();
        // The profile screen is refreshed only when its view exists.
        if (current instanceof ProfileInfoFragment && current.getView() != null) {
            ((ProfileInfoFragment) current).refresh();
        }
    }

    public void displayListAlertDialogFragment(String title, ListAlertDialogFragment.MenuItem[] items, int checkedItem, boolean singleChoice, String tag) {
        // This activity is passed to newInstance.
        ListAlertDialogFragment.newInstance(this, title, items, checkedItem, singleChoice).show(getSupportFragmentManager(), tag);
    }

    public void updatePicturesFragment(String pictureId, PictureGson... pictures) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_PICTURES);
        // The viewer is updated only while it is added; otherwise the call does nothing.
        if (fragment instanceof PicturesFragment && fragment.isAdded()) {
            ((PicturesFragment) fragment).updatePictures(pictureId, pictures);
        }
    }

    // ==================== dialogs report to the activity ==================== //

    /**
     * The fragment that a dialog's answer is meant for: the photo viewer for its own menu, else the
     * top screen.
     */
    private Fragment dialogTarget(String tag) {
        // Only the "pictures_fragment_menu" tag goes to the photo viewer; every other tag goes to
        // the screen in the container.
        return "pictures_fragment_menu".equals(tag)
                ? getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_PICTURES)
                : getCurrentFragment();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, String tag) {
        Fragment target = dialogTarget(tag);
        // A target that implements both listener types gets the call through the
        // SimpleAlertDialogFragment type; a target with neither gets nothing.
        if (target instanceof SimpleAlertDialogFragment.DialogActionListener) {
            ((SimpleAlertDialogFragment.DialogActionListener) target).onClick(dialog, which, tag);
        } else if (target instanceof SearchCriteriaNumberPickerDialogFragment.DialogActionListener) {
            ((SearchCriteriaNumberPickerDialogFragment.DialogActionListener) target).onClick(dialog, which, tag);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog, String tag) {
        Fragment target = dialogTarget(tag);
        if (target instanceof SimpleAlertDialogFragment.DialogActionListener) {
            ((SimpleAlertDialogFragment.DialogActionListener) target).onCancel(dialog, tag);
        } else if (target instanceof SearchCriteriaNumberPickerDialogFragment.DialogActionListener) {
            ((SearchCriteriaNumberPickerDialogFragment.DialogActionListener) target).onCancel(dialog, tag);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog, String tag) {
        Fragment target = dialogTarget(tag);
        if (target instanceof SimpleAlertDialogFragment.DialogActionListener) {
            ((SimpleAlertDialogFragment.DialogActionListener) target).onDismiss(dialog, tag);
        } else if (target instanceof SearchCriteriaNumberPickerDialogFragment.DialogActionListener) {
            ((SearchCriteriaNumberPickerDialogFragment.DialogActionListener) target).onDismiss(dialog, tag);
        }
    }

    // ==================== EventBus: screens asked for by the fragments ==================== //

    @Subscribe
    public void onShowProfileItemEvent(ShowProfileItemEvent event) {
        // Each handler below is wrapped in post: events can arrive off the UI thread or after the
        // state is saved.
        post(activity -> onShowProfileItemClick(event.getProfile(), event.getState(), event.getBackStack(), event.getLaunchAction()));
    }

    @Subscribe
    public void onShowProfilesInfoEvent(ShowProfilesInfoEvent event) {
        // The profiles screen gets the list's adapter and the tapped position.
        post(activity -> pushFragment(ProfilesFragment.newInstance(event.getUsersAdapter(), event.getPosition(), event.getState()), TAG_PROFILES, 2));
    }

    @Subscribe
    public void onRestrictionEvent(RestrictionEvent event) {
        post(activity -> launchRestrictedFragment());
    }

    @Subscribe
    public void onLaunchChatEvent(LaunchChatEvent event) {
        post(activity -> {
            launchChatFragment(event.getProfileGson());
            // Opened from the message list: the list marks the message as read.
            if (event.getMessageGson() != null) {
                // Posted after the chat screen transaction is committed, only when the event names
                // a message.
                EventBus.getDefault().post(new MarkMessageAsReadEvent(event.getMessageGson()));
            }
        });
    }

    @Subscribe
    public void onLaunchSmileEvent(LaunchSmileEvent event) {
        // backStack false makes the smile screen the new root.
        post(activity -> showMessageScreen(SmileFragment.newInstance(event.getSmiles(), event.getPartnerProfile()),
                Util.getFragmentTag(Util.SMILE, event.getPartnerProfile()), event.getBackStack()));
    }

    @Subscribe
    public void onLaunchIcebreakerEvent(LaunchIcebreakerEvent event) {
        // Every event field is passed to IcebreakerFragment unchanged.
        post(activity -> showMessageScreen(IcebreakerFragment.newInstance(event.profile, event.time, event.forfeitQuestion,
                event.showResponse, event.state, event.noMenu), Util.getFragmentTag("icebreaker", event.profile), event.backStack));
    }

    @Subscribe
    public void onPhotoReleaseEvent(PhotoReleaseEvent event) {
        post(activity -> showMessageScreen(PhotoReleaseFragment.newInstance(event.getProfile(), event.getTime()),
                Util.getFragmentTag("photo_release", event.getProfile()), event.getBackStack()));
    }

    @Subscribe
    public void onPhotoRequestEvent(PhotoRequestEvent event) {
        post(activity -> showMessageScreen(PhotoRequestFragment.newInstance(event.getProfile(), event.getTime()),
                Util.getFragmentTag("photo_request", event.getProfile()), event.getBackStack()));
    }

    private void showMessageScreen(Fragment fragment, String tag, boolean backStack) {
        // true pushes the screen with the slide animation; false replaces every screen with it.
        if (backStack) {
            pushFragment(fragment, tag, 2);
        } else {
            showRootFragment(fragment, tag);
        }
    }

    @Subscribe
    public void onPictureEvent(PictureEvent event) {
        post(activity -> {
            // Opens at most one viewer: while one is shown, further picture events are ignored.
            if (getSupportFragmentManager().findFragmentByTag(FragmentConstants.DIALOG_PICTURES) == null) {
                PicturesFragment.newInstance(event.getPictures(), event.getPictureId(), event.getIsOwnProfile(), event.getIsOwnProfile())
                        .show(getSupportFragmentManager(), FragmentConstants.DIALOG_PICTURES);
            }
        });
    }

    @Subscribe
    public void onAddPhotoEvent(AddPhotoEvent event) {
        // The dialog itself refuses when the picture limit is reached.
        post(activity -> showAddPhotoDialog());
    }

    @Subscribe
    public void onReportMessageItemEvent(ReportMessageItemEvent event) {
        // Shown as a dialog, so the screen below stays the target of dialog answers.
        post(activity -> ReportMessageFragment.newInstance(event.getPartnerId(), event.getIds(), event.getQuestions())
                .show(getSupportFragmentManager(), FragmentConstants.DIALOG_REPORT_MESSAGE));
    }

    @Subscribe
    public void onRecommendedPartnersEvent(RecommendedPartnersEvent event) {
        // Replaces every screen with the partner screen, tagged FRAGMENT_MAIN as after login.
        post(activity -> showRootFragment(new PartnersFragment(), FragmentConstants.FRAGMENT_MAIN));
    }

    /**
     * Opens the screen of a tapped notification (see Util.sendNotification) above the main screen.
     */
    private void openPushTarget(Intent intent) {
        PushMessage push = Util.fromIntentJson(intent, Util.PUSH_NOTIFICATION, PushMessage.class);
        // Intents without a notification, or with one that has no type, open nothing.
        if (push == null || push.type == null) return;
        // Removed before any screen opens, so calling again with the same intent, for example
        // after a later login, opens nothing twice.
        intent.removeExtra(Util.PUSH_NOTIFICATION);
        ProfileGson profile = Util.fromIntentJson(intent, Util.PROFILE, ProfileGson.class);
        MessageGson message = Util.fromIntentJson(intent, Util.MESSAGE, MessageGson.class);
        // The message's display time, or null when the intent carries no message.
        String time = message != null ? message.messageDateTimeDisplay : null;
        switch (push.type) {
            case "message":
                // A restricted message opens the premium packages instead of the chat.
                if (intent.getBooleanExtra("RESTRICTED", false)) launchRestrictedFragment();
                else if (profile != null) launchChatFragment(profile);
                break;
            case "smile":
            case "smile_back":
                if (profile != null) showMessageScreen(SmileFragment.newInstance(null, profile), Util.getFragmentTag(Util.SMILE, profile), true);
                break;
            case "icebreaker":
            case "icebreaker_back":
                ShowResponseGson showResponse = Util.fromIntentJson(intent, Util.SHOW_RESPONSE, ShowResponseGson.class);
                if (profile != null && showResponse != null) {
                    SetResponseGson forfeit = Util.fromIntentJson(intent, Util.FORFEIT, SetResponseGson.class);
                    // The state is 200 for "icebreaker" and 400 for "icebreaker_back". Nothing
                    // opens unless both the profile and the show response were in the intent.
                    showMessageScreen(IcebreakerFragment.newInstance(profile, time, forfeit, showResponse,
                            "icebreaker".equals(push.type) ? 200 : 400, false), Util.getFragmentTag("icebreaker", profile), true);
                }
                break;
            case "photo_release":
                if (profile != null) showMessageScreen(PhotoReleaseFragment.newInstance(profile, time), Util.getFragmentTag("photo_release", profile), true);
                break;
            case "new_visitors":
                // Replaces every screen, including the main one, with the visitors screen.
                showRootFragment(new VisitorsFragment(), FragmentConstants.FRAGMENT_VISITOR);
                break;
            case "approval_picture":
            case "approval_field":
                // Opens the own profile as the new root.
                onShowProfileItemClick(SessionManager.getUserProfile(), 1, false, 0);
                break;
            case "campaign_special":
            case "smile_limit_waiting":
            case "icebreaker_limit_waiting":
            case "message_limit_waiting":
                launchRestrictedFragment();
                break;
            default:
                // new_partners: the main screen already shows the partners.
                break;
        }
    }

    // ==================== progress, toasts and errors ==================== //

    public void startProgress() {
        // No dialog is shown for a finishing activity.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.ProgressDialogBase);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so back cannot dismiss it; only stopProgress does.
            progressDialog.setCancelable(false);
        }
        // Repeated calls while it shows do nothing; they are not counted, so one stopProgress ends
        // them all.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Safe to call without a running progress, and more than once.
     */
    public void stopProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(@StringRes int resId, boolean isLongDuration) {
        showToast(getString(resId), isLongDuration);
    }

    /**
     * Shows the text in the app's toast at the bottom of the window; the long (error) toast has
     * the error colour and stays longer.
     */
    public void showToast(String text, boolean isLongDuration) {
        // The toast goes into the content frame's parent, over the screens. Its bottom gravity
        // comes from FrameLayout params, so that parent is expected to be a FrameLayout.
        ViewGroup parent = (ViewGroup) contentFrame.getParent();
        // A new toast removes the previous one at once, so only one is visible.
        if (currentToast != null) parent.removeView(currentToast);
        ToastBinding toast = ToastBinding.inflate(getLayoutInflater(), parent, false);
        toast.errorToast.setText(text);
        toast.errorToast.setBackgroundResource(isLongDuration ? R.color.error_toast_background : R.color.toast_background);
        toast.errorToast.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parent.addView(toast.getRoot(), params);
        toast.errorToast.startAnimation(AnimationUtils.loadAnimation(this, isLongDuration ? R.anim.toast_error : R.anim.toast));
        View shown = toast.getRoot();
        currentToast = shown;
        // Removes exactly this toast after the duration from resources. For example, if toast A is
        // replaced by B, A's timer removes A (no longer a child, so nothing happens) and leaves
        // currentToast pointing to B.
        shown.postDelayed(() -> {
            parent.removeView(shown);
            if (currentToast == shown) currentToast = null;
        }, getResources().getInteger(isLongDuration ? R.integer.error_toast_duration : R.integer.toast_duration));
    }

    /**
     * Tells the user why a request failed. Returns 1 when the answer blocks the action (a limit,
     * a refused permission or premium), so the caller does not offer it again, else 0.
     * rtrnIntFlag is the caller's own failure message (a string resource) or 0 for the generic one.
     */
    public int handleVolleyError(VolleyError error, int rtrnIntFlag, OnPermissionCodeListener listener) {
        // Checks in this order: no connection, a 403 code, 503 maintenance, the service's own
        // error texts, then the fallback message.
        Log.d(TAG, "handleVolleyError: " + error);
        // When Util.isConnectedElseError returns false, this method shows no toast and returns 0.
        if (error instanceof NoConnectionError && !Util.isConnectedElseError(this)) {
            return 0;
        }
        Forbidden403Response forbidden = VolleyClientUtils.getForbidden403Response(error);
        if (forbidden != null && forbidden.unauthorized != null) {
            // The listener learns the code before any dialog or screen opens, and in every 403
            // case with an unauthorized block.
            if (listener != null) listener.onPermissionCode(forbidden.unauthorized.code);
            // An alert key means a limit was reached: the limit dialog with its countdown is
            // shown, and the action is blocked.
            if (forbidden.unauthorized.alert != null && forbidden.unauthorized.alert.key != null) {
                Util.showDialogFreeLimitReached(this, forbidden.unauthorized.alert.key, forbidden.unauthorized.alert.title,
                        forbidden.unauthorized.alert.countdownText, forbidden.unauthorized.alert.button, forbidden.unauthorized.alert.countdown);
                return 1;
            }
            // This code opens the premium packages instead of a dialog.
            if ("premium_membership_necessary".equals(forbidden.unauthorized.code)) {
                launchRestrictedFragment();
                return 1;
            }
            // Any other code is explained by handleAccessPermission; a 403 without a code falls
            // through to the checks below.
            if (forbidden.unauthorized.code != null) {
                handleAccessPermission(forbidden.unauthorized.code, false);
                return 1;
            }
        }
        // 503 (HTTP_UNAVAILABLE) shows the maintenance warning, not a toast.
        if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            onServerMaintenance();
            return 0;
        }
        // Joins the non-null descriptions, one per line. For example, errors "A", null and "B"
        // give "A\nB". If every description is null, the text stays empty and the fallback message
        // is shown.
        if (error instanceof ServiceResponseGson && ((ServiceResponseGson) error).errors != null
                && !((ServiceResponseGson) error).errors.isEmpty()) {
            StringBuilder text = new StringBuilder();
            for (ServiceErrorGson serviceError : ((ServiceResponseGson) error).errors) {
                if (serviceError.description == null) continue;
                if (text.length() > 0) text.append('\n');
                text.append(serviceError.description);
            }
            if (text.length() > 0) {
                showToast(text.toString(), true);
                return 0;
            }
        }
        // The caller's message when rtrnIntFlag is set, else the generic one.
        showToast(getString(rtrnIntFlag != 0 ? rtrnIntFlag : R.string.generic_backend_error), true);
        return 0;
    }

    /**
     * Explains a refused action. A reason that needs premium opens the premium packages; the
     * others are told in a dialog, in the text named after the server's reason. Returns true: the
     * action is blocked.
     */
    public boolean handleAccessPermission(String requestedAccess, boolean displayPremiumDialog) {
        // A reason that needs premium opens the packages, whatever the reason string is.
        if (displayPremiumDialog) {
            launchRestrictedFragment();
            return true;
        }
        if (AccessPermissionsGson.FULL_REGISTERED.equals(requestedAccess)) {
            Util.showCompleteDialog(this);
        } else if (AccessPermissionsGson.REASON_FLOOD.equals(requestedAccess)) {
            Util.showWarning(this, getString(R.string.flood_warning_title), getString(R.string.flood_warning_text));
        } else if (AccessPermissionsGson.REASON_PERSONAL_INFO.equals(requestedAccess)) {
            Util.showWarning(this, getString(R.string.message_error_personal_data_title), getString(R.string.message_error_personal_data_text));
        } else if (AccessPermissionsGson.REASON_NO_PARTNER_PROFILE.equals(requestedAccess)) {
            Util.showWarning(this, null, getString(R.string.msg_user_not_in_match_list));
        } else {
            // Any other reason is looked up as a string resource of that name. For example, reason
            // "x" shows R.string.x if it exists; a null or unknown reason shows the generic error.
            int textId = requestedAccess == null ? 0 : getResources().getIdentifier(requestedAccess, "string", getPackageName());
            Util.showWarning(this, null, getString(textId != 0 ? textId : R.string.generic_backend_error));
        }
        return true;
    }

    /**
     * True when the profile allows the user the action named by permission (one of the
     * AccessPermissionsGson.PERMISSION_* keys); otherwise the user is told why and false returned.
     */
    public static boolean checkAccessPermissions(BaseActivity activity, ProfileGson profile, String permission) {
        // The profile and its accessPermissions must be non-null. The permission key selects three
        // values: the allowed flag, the reason and the premium flag.
        AccessPermissionsGson permissions = profile.accessPermissions;
        boolean allowed;
        String reason;
        boolean needPremium;
        switch (permission) {
            case AccessPermissionsGson.PERMISSION_SEND_MESSAGE:
                allowed = permissions.sendMessage; reason = permissions.sendMessageReason; needPremium = permissions.sendMessageNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_SEND_ICEBREAKER:
                allowed = permissions.sendIcebreaker; reason = permissions.sendIcebreakerReason; needPremium = permissions.sendIcebreakerNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_SEND_SMILE:
                allowed = permissions.sendSmile; reason = permissions.sendSmileReason; needPremium = permissions.sendSmileNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_READ_MESSAGE:
                allowed = permissions.readMessage; reason = permissions.readMessageReason; needPremium = permissions.readMessageNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_MARK_FAVOURITE:
                allowed = permissions.markFavourite; reason = permissions.markFavouriteReason; needPremium = permissions.markFavouriteNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_REMOVE_CONTACT:
                allowed = permissions.removeContact; reason = permissions.removeContactReason; needPremium = permissions.removeContactNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_REQUEST_PHOTOS:
                allowed = permissions.requestPhotos; reason = permissions.requestPhotosReason; needPremium = permissions.requestPhotosNeedPremium;
                break;
            case AccessPermissionsGson.PERMISSION_RELEASE_PHOTOS:
                allowed = permissions.releasePhotos; reason = permissions.releasePhotosReason; needPremium = permissions.releasePhotosNeedPremium;
                break;
            default:
                // An unknown key is a programming error and throws instead of returning false.
                throw new IllegalArgumentException("unknown permission " + permission);
        }
        // With a null or dead activity, only the result is returned and the user is told nothing.
        if (!allowed && activity != null && Util.isActivityAlive(activity)) {
            activity.handleAccessPermission(reason, needPremium);
        }
        return allowed;
    }

    // ==================== own pictures ==================== //

    /**
     * Offers to take a picture or to choose one, and uploads it for the top screen (an
     * OnPictureUploadedListener).
     */
    public void showAddPhotoDialog() {
        ProfileGson own = SessionManager.getUserProfile();
        // At the picture limit, a warning is shown instead of the choice. Without a stored own
        // profile the limit is not checked.
        if (own != null && Util.getListSize(own.pictures) >= Util.MAX_NUMBER_PICTURES) {
            Util.showWarning(this, getString(R.string.alert_max_picture_count_reached_title), getString(R.string.alert_max_picture_count_reached_message));
            return;
        }
        new AlertDialog.Builder(this, R.style.AlertDialogBaseTheme)
                .setItems(new CharSequence[]{getString(R.string.choose_photo_action_list_take_picture),
                        getString(R.string.choose_photo_action_list_upload)}, (dialog, which) -> {
                    if (which == Util.PICTURE_FROM_CAMERA) {
                        // The same cache file is used for each camera picture, so a new one
                        // overwrites the last.
                        File file = new File(getCacheDir(), "camera_picture.jpg");
                        cameraPictureUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
                        try {
                            // Without a camera app, launching throws ActivityNotFoundException,
                            // which is reported in a toast.
                            takePicture.launch(cameraPictureUri);
                        } catch (ActivityNotFoundException e) {
                            showToast(R.string.camera_error, true);
                        }
                    } else {
                        // The picker offers any image type.
                        pickPicture.launch("image/*");
                    }
                })
                .show();
    }

    private void uploadPicture(Uri uri) {
        Fragment current = getCurrentFragment();
        // The listener is captured now, so the screen on top when the upload starts gets the
        // result, even if the user moves on.
        OnPictureUploadedListener listener = current instanceof OnPictureUploadedListener ? (OnPictureUploadedListener) current : null;
        // The choice to make the picture the profile picture comes from that screen, and is false
        // without one.
        boolean setAsProfilePicture = listener != null && listener.isSetAsProfilePicture();
        byte[] data;
        // Reads the whole picture into memory. openInputStream may return null; the read then
        // throws a NullPointerException, which is caught like an IOException.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            data = out.toByteArray();
        } catch (IOException | NullPointerException e) {
            Log.w(TAG, "picture not readable: " + uri, e);
            showToast(R.string.myprofile_uploadphoto_failed, true);
            return;
        }
        String type = getContentResolver().getType(uri);
        // The content resolver's MIME type is used, with image/jpeg when it reports none.
        RequestBody body = RequestBody.create(data, MediaType.parse(type != null ? type : "image/jpeg"));
        // Sent as the form field "picture" with the file name "picture.jpg", whatever the real
        // type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("picture", "picture.jpg", body);

        startProgress();
        // Retrofit delivers these callbacks on the main thread, so they can touch the UI.
        RestClient.api().postUserPictureCreate(part).enqueue(new Callback<Result<CreatePictureResponse>>() {
            @Override
            public void onResponse(@NonNull Call<Result<CreatePictureResponse>> call, @NonNull Response<Result<CreatePictureResponse>> response) {
                if (isFinishing()) return;
                // A missing body or picture counts as a failure, reported with the HTTP code as
                // text, for example "500".
                PictureGson picture = response.body() != null && response.body().getResponse() != null
                        ? response.body().getResponse().picture : null;
                if (picture == null) {
                    stopProgress();
                    onPictureUploadFailed(listener, String.valueOf(response.code()));
                } else if (setAsProfilePicture && !picture.isProfilePicture) {
                    markAsProfilePicture(picture, listener);
                } else {
                    stopProgress();
                    if (listener != null) listener.onPictureUploaded(picture);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<CreatePictureResponse>> call, @NonNull Throwable t) {
                Log.w(TAG, "picture upload failed", t);
                if (isFinishing()) return;
                stopProgress();
                // A network failure has no HTTP code, so null is passed.
                onPictureUploadFailed(listener, null);
            }
        });
    }

    private void markAsProfilePicture(PictureGson picture, OnPictureUploadedListener listener) {
        MarkUserProfilePictureRequest request = new MarkUserProfilePictureRequest();
        request.pictureIdCrypted = picture.pictureIdCrypted;
        // Marks the picture by its crypted id; the listener gets the picture in both outcomes.
        VolleyClientUtils.performVolleyTask(new GsonPostRequestHolder<>(this, request, SimpleSuccessMainResponseGson.class, MarkUserProfilePictureRequest.URL),
                response -> {
                    stopProgress();
                    // The picture reports itself as the profile picture only when the server
                    // confirms success.
                    picture.isProfilePicture = response.isSuccess();
                    if (listener != null) listener.onPictureUploaded(picture);
                },
                error -> {
                    stopProgress();
                    // The picture is uploaded all the same, only not the profile picture.
                    if (listener != null) listener.onPictureUploaded(picture);
                });
    }

    private void onPictureUploadFailed(OnPictureUploadedListener listener, String code) {
        if (listener != null) {
            // A listener gets the code (null after a network failure) and the message; without
            // one, only a toast is shown.
            listener.onError(code, getString(R.string.myprofile_uploadphoto_failed));
        } else {
            showToast(R.string.myprofile_uploadphoto_failed, true);
        }
    }
}
