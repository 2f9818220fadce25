/*
 * Builds the settings screen from a preference XML resource and routes the clicks of the rows it
 * wires to activities, dialogs or callbacks on the host activity. The notification-type checkboxes
 * are seeded from a stored per-user list of disabled message types. Later edits to them, or to the
 * master switch, go through a main-thread Handler delay before being pushed to
 * FCMMessagingService. A network request made on creation checks whether any e-mail notification
 * flag is set and stores the answer in a per-user preferences file. changeNotificationsDescription
 * combines that answer with a stored push flag into the notifications summary. The host activity
 * must implement the nested OnPreferenceClickListener, which onAttach checks, and a local
 * broadcast received between onResume and onPause refreshes the passcode switch.
 */
package com.elbeVia.fragments.settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.fcmclient.FCMMessagingService;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.responses.GetEmailNotificationMainResponseGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.profile.PasswordChangeActivity;
import com.elbeVia.profile.PhotoSharingActivity;
import com.elbeVia.profile.ProfileEmailChangeActivity;
import com.elbeVia.profile.SecurityCodeActivity;
import com.elbeVia.utils.FragmentUtil;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.UserInfoStorage;
import com.elbeVia.utils.preference.PreferenceFragment;
import com.elbeVia.utils.widgets.CollapsiblePreferenceCategory;
import com.elbeVia.utils.widgets.CollapsiblePreferenceDependency;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GetEmailNotificationRequestHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Acts as its own click, shared-preference and dialog-action listener, so one instance dispatches
 * clicks by comparing the clicked Preference against the fields filled in onCreate.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener, SimpleAlertDialogFragment.DialogActionListener {
    /**
     * Local broadcast action that, while the fragment is resumed, makes it re-read the stored
     * passcode and update the passcode switch.
     */
    public static final String BROADCAST_ACTION = "com.elbeVia.intent.action.updatepreferences";

    /**
     * Delay in milliseconds (2 * 1000 = 2000) between the last notification preference change and
     * applying the settings to FCM.
     */
    private static final int SETTINGS_REFRESH_TIMEOUT = 2 * 1000;

    /**
     * Key of the collapsible category whose children are the per-type notification checkboxes;
     * onCreate reads the category and then takes it off the screen.
     */
    public static final String NOTIFICATIONS_GROUP = "notifications_group";

    /**
     * Key of the master notification switch; the FCM update runnable reads it with a default of
     * true.
     */
    public static final String NOTIFICATIONS_ACTIVE = "notifications_active";
    private static final String TAG = "SettingsFragment";
    private static final String DIALOG_TAG_RATE_APP = "rate_app";

    private Preference notificationsPreference;
    private CollapsiblePreferenceDependency passcodeSwitch;
    private Preference passcodeChange;
    private Preference profileEdit;
    private Preference profileEmail;
    private Preference passwordChange;
    private Preference photoSharing;
    private Preference logoutPref;
    private Preference securityCode;
    private Preference ratePref;
    private Preference tacPref;
    private Preference imprintPref;
    private Preference searchCriteriaPref;
    private Preference ppPref;


    /**
     * Host activity cast in onAttach; passcode, search criteria and legal clicks are delegated to
     * it.
     */
    OnPreferenceClickListener onPreferenceClick;

    /**
     * For a nested PreferenceScreen shown as a dialog, enables the up arrow and makes tapping home
     * dismiss the dialog; does nothing when the screen has no dialog.
     */
    public static void initializeActionBar(PreferenceScreen preferenceScreen) {
        final Dialog dialog = preferenceScreen.getDialog();

        if (dialog != null) {
            if (dialog.getActionBar() != null) {
                dialog.getActionBar().setDisplayHomeAsUpEnabled(true);
            }

            // Add a click listener to the home button view that dismisses (aka hides) the dialog.
            View homeBtn = dialog.findViewById(android.R.id.home);

            if (homeBtn != null) {
                View.OnClickListener onHomeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                };

                // Where the listener goes depends on the home view's parents: a FrameLayout inside
                // a LinearLayout puts it on the LinearLayout, any other FrameLayout gets it
                // itself, and anything else puts it on the home view.
                ViewParent homeBtnContainer = homeBtn.getParent();

                // Depending on the visual element used, the null (or no) title element
                // assumption may not be correct and you may need to adjust this for your app.
                if (homeBtnContainer instanceof FrameLayout) {
                    ViewGroup containerParent = (ViewGroup) homeBtnContainer.getParent();

                    if (containerParent instanceof LinearLayout) {
                        // Set listener to parent container.
                        containerParent.setOnClickListener(onHomeClickListener);
                    } else {
                        // Set listener to the view itself.
                        ((FrameLayout) homeBtnContainer).setOnClickListener(onHomeClickListener);
                    }
                } else {
                    // Just set the click listener
                    homeBtn.setOnClickListener(onHomeClickListener);
                }
            }
        }
    }

    /**
     * Returns true only for the passcode switch and passcode change rows, marking those clicks
     * handled; every other row returns false after its action.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opening a nested screen first wires its dialog's home button, then asks the host for a
        // passcode check when a non-empty passcode is stored; the click still falls through to the
        // comparisons below.
        if (preference instanceof PreferenceScreen) {
            initializeActionBar((PreferenceScreen) preference);
            String passcode = SharedPreferencesInstance.getString("passcode", "");
            if (passcode.length() != 0) {
                // ask for the passcode before opening this screen
                onPreferenceClick.showPasscodeFragment(false, false, "passcode_check_access");
            }
        }
        if (preference == searchCriteriaPref) {
            openSearchCriteriaSettings();
        } else if (preference == ratePref) {
            rateAppDialog();
        } else if (preference == logoutPref) {
            showConfirmationDialog();
        } else if (preference == passcodeSwitch) {
            // onCreate calls setPreventDefaultOnClick(true) on this switch, and its checked state
            // is set from the stored passcode in updatePreferencesMessages.
            configurePasscode(true);
            return true;
        } else if (preference == passcodeChange) {
            configurePasscode(false);
            return true;
        } else if (preference == photoSharing) {
            startActivity(new Intent(getActivity(), PhotoSharingActivity.class));
        } else if (preference == passwordChange) {
            startActivity(new Intent(getActivity(), PasswordChangeActivity.class));
        } else if (preference == profileEmail) {
            startActivity(new Intent(getActivity(), ProfileEmailChangeActivity.class));
        } else if (preference == profileEdit) {
            ((BaseActivity) getActivity()).onShowProfileItemClick(SessionManager.getUserProfile(), 1, false, 0);
        } else if (preference == securityCode) {
            startActivity(new Intent(getActivity(), SecurityCodeActivity.class));
        } else if (preference == tacPref || preference == ppPref || preference == imprintPref) {
            // Terms, privacy and imprint rows share this one path, passing the row's title and key
            // to the host.
            getLegalContent(preference.getTitle().toString(), preference.getKey());
        } else if (preference == notificationsPreference) {
            ((BaseActivity) getActivity()).openNotificationSettings();
        }

        return false;
    }

    public static final String GO_BACK = "go_back";

    /**
     * Keys of all notification checkboxes, collected in onCreate; only changes to these keys or to
     * the master switch schedule an FCM update.
     */
    private final HashSet<String> notificationKeys = new HashSet<>();
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Applies the current settings to the FCM service.
     */
    final Runnable updateNotificationRunnable = () -> {
        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        boolean active = sharedPreferences.getBoolean(NOTIFICATIONS_ACTIVE, true);
        ArrayList<String> disabledTypes = new ArrayList<>();
        // Each checkbox stored as false adds its message type, the part of the key after the first
        // colon; a missing value counts as enabled.
        for (String key : notificationKeys) {
            if (!sharedPreferences.getBoolean(key, true)) {
                disabledTypes.add(messageTypeFromPrefKey(key));
            }
        }
        // Sends the master state and the disabled list in one call, so it reflects every checkbox
        // as it stands when the delay expires.
        FCMMessagingService.applySettings(EciftApplication.getInstance(), active, disabledTypes);
    };

    /**
     * Prefix of the per-user SharedPreferences file name; the crypted user id is appended, giving
     * each user separate have_push and have_email flags.
     */
    public static final String NOTIFICATIONS_PREFERENCES = "notification_preferences";

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    BroadcastReceiver updateReceiver;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Removing before posting restarts the 2000 ms delay, so toggles at 0 ms and 1500 ms lead
        // to a single FCM update at 3500 ms; unrelated keys are ignored.
        if (NOTIFICATIONS_ACTIVE.equals(key) || notificationKeys.contains(key)) {
            handler.removeCallbacks(updateNotificationRunnable);
            handler.postDelayed(updateNotificationRunnable, SETTINGS_REFRESH_TIMEOUT);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which, String tag) {
        // Only the positive button of the rate dialog acts; other tags and buttons are ignored.
        if (DIALOG_TAG_RATE_APP.equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                openRateApp();
            }
        }
    }

    /**
     * Cancel and dismiss of any dialog take no action.
     */
    @Override
    public void onCancel(DialogInterface dialog, String tag) {

    }

    @Override
    public void onDismiss(DialogInterface dialog, String tag) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before any findPreference call below, which would
        // otherwise find nothing.
        addPreferencesFromResource(R.xml.fragment_preference);

        final CollapsiblePreferenceCategory notifications = (CollapsiblePreferenceCategory) findPreference(NOTIFICATIONS_GROUP);
        CollapsiblePreferenceDependency notificationsMaster = (CollapsiblePreferenceDependency) findPreference(NOTIFICATIONS_ACTIVE);
        // The master switch is set on at every creation.
        notificationsMaster.setChecked(true);
        // The stored list is keyed by the crypted user id, so each user has their own disabled
        // types.
        ArrayList<String> disabledTypes = SharedPreferencesInstance.getStringArrayList(
                "fcm_disabled_message_types_" + SessionManager.getUserIdCrypted(), null);
        // Each child's checked state is the inverse of whether its message type is in the stored
        // list: for a key a:b, having b in the list leaves that box unchecked.
        int count = notifications.getPreferenceCount(false);
        for (int i = 0; i < count; ++i) {
            Preference preference = notifications.getPreference(i, false);
            String key = preference.getKey();
            ((CheckBoxPreference) preference).setChecked(!disabledTypes.contains(messageTypeFromPrefKey(key)));
            notificationKeys.add(key);
        }
        // Registered only after the checkboxes are set, so the setChecked calls above do not
        // schedule an FCM update.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Hide the notifications category
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("preferenceScreen");
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(NOTIFICATIONS_GROUP);
        // The category leaves the screen but its keys stay in notificationKeys, so changes to
        // those keys in the shared preferences still trigger the delayed update.
        preferenceScreen.removePreference(preferenceCategory);

        // Any BROADCAST_ACTION broadcast re-syncs the passcode switch with the stored passcode.
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updatePreferencesMessages();
            }
        };

        searchCriteriaPref = findPreference("search_criteria");
        // search_criteria is the only row checked for null; every other row looked up here must
        // exist in the resource, since its listener is set without a check.
        if (searchCriteriaPref != null) {
            searchCriteriaPref.setOnPreferenceClickListener(this);
        }

        notificationsPreference = findPreference("notifications");
        notificationsPreference.setOnPreferenceClickListener(this);


        passcodeSwitch = (CollapsiblePreferenceDependency) findPreference("passcode_active");
        passcodeSwitch.setOnPreferenceClickListener(this);
        passcodeSwitch.setPreventDefaultOnClick(true);

        passcodeChange = findPreference("passcode_change");
        passcodeChange.setOnPreferenceClickListener(this);

        profileEdit = findPreference("editprofile");
        profileEdit.setOnPreferenceClickListener(this);

        profileEmail = findPreference("email");
        profileEmail.setOnPreferenceClickListener(this);

        passwordChange = findPreference("changepassword");
        passwordChange.setOnPreferenceClickListener(this);

        photoSharing = findPreference("photosharing");
        photoSharing.setOnPreferenceClickListener(this);

        securityCode = findPreference("security_code");
        securityCode.setOnPreferenceClickListener(this);

        tacPref = findPreference("tac");
        tacPref.setOnPreferenceClickListener(this);
        ppPref = findPreference("pp");
        ppPref.setOnPreferenceClickListener(this);
        imprintPref = findPreference("imprint");
        imprintPref.setOnPreferenceClickListener(this);

        ratePref = findPreference("rate");
        ratePref.setOnPreferenceClickListener(this);

        logoutPref = findPreference("logout");
        logoutPref.setOnPreferenceClickListener(this);

        // check whether any email notification is enabled on the backend
        VolleyClientUtils.performVolleyTask(new GetEmailNotificationRequestHolder(getActivity()), (GetEmailNotificationMainResponseGson getEmailNotificationMainResponseGson) -> {
            // The callback may arrive after the fragment is no longer showing, so stopping
            // progress and updating the summary run only while isShowing() is true, while the flag
            // is always stored.
            if (isShowing()) {
                getBaseActivity().stopProgress();
            }
            // Reset first, so a null response or a null response body stores false.
            haveEmail = false;
            if (getEmailNotificationMainResponseGson != null) {
                if (getEmailNotificationMainResponseGson.response != null) {
                    Log.d(TAG, " id = " + getEmailNotificationMainResponseGson.response.notifications.newslettersettingUserId);
                    // Any of the eleven newsletter flags equal to "1" counts as e-mail
                    // notifications being enabled.
                    if (getEmailNotificationMainResponseGson.response.notifications.newslettersettingMessages.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingSmile.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingSmileBack.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingIcebreakerInvitation.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingIcebreakerResult.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingReleasedPhotos.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingPhotoRequest.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingNewVisitors.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingNewPartners.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingSpecial.equals("1") ||
                            getEmailNotificationMainResponseGson.response.notifications.newslettersettingRegular.equals("1")) {
                        haveEmail = true;
                    }
                }
            }
            // Stored under have_email in the per-user file that changeNotificationsDescription
            // reads, so the value outlives this fragment until the next response.
            EciftApplication.getInstance().getSharedPreferences(NOTIFICATIONS_PREFERENCES + SessionManager.getUserIdCrypted(), Context.MODE_PRIVATE)
                    .edit().putBoolean("have_email", haveEmail).apply();
            if (isShowing()) {
                changeNotificationsDescription();
            }
        }, (VolleyError volleyError) -> {
            // On error only the progress indicator is stopped; the stored have_email value stays
            // as it was.
            if (isShowing()) {
                getBaseActivity().stopProgress();
            }
        });

        // Sets the passcode switch once at creation; later updates come through the broadcast
        // receiver.
        updatePreferencesMessages();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // add app version footer
        View versionFooter = LayoutInflater.from(getActivity()).inflate(R.layout.version_footer, getListView(), false);
        ((TextView) versionFooter.findViewById(R.id.textView)).setText(getString(R.string.settingvc_footer_version, "1.2.26", Integer.valueOf(243)));
        getListView().addFooterView(versionFooter);

        // add delete profile footer
        if (!SessionManager.isUserPremium()) {
            View deleteFooter = LayoutInflater.from(getActivity()).inflate(R.layout.settings_footer_selfdelete, getListView(), false);
            deleteFooter.setOnClickListener(view1 -> ((BaseActivity) getActivity()).pushFragment(DeleteProfileFragment.newInstance(), "settings_delete_profile", 2));
            getListView().addFooterView(deleteFooter);
        }
    }

    /**
     * Returns the text after the first colon: a:b gives b, and a key with no colon (index -1) is
     * returned whole.
     */
    private String messageTypeFromPrefKey(String key) {
        int colon = key.indexOf(':');
        return key.substring(colon + 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at attach time if the host does not implement the nested listener, and
        // the rethrown exception names the activity.
        try {
            onPreferenceClick = (OnPreferenceClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnPreferenceClickListener");
        }
    }

    /**
     * Host callbacks for actions this fragment does not handle itself.
     */
    public interface OnPreferenceClickListener {
        void showPasscodeFragment(boolean settings, boolean turnOn, String origin);

        void onOpenSearchCriteriaSettingsClick();

        /**
         * getLegalContent passes the preference title as key and the preference key as pref.
         */
        void onLegalClick(String key, String pref);
    }

    public void getLegalContent(String title, String key) {
        onPreferenceClick.onLegalClick(title, key);
    }

    /**
     * Shows a confirmation dialog whose confirm button logs the user out.
     */
    private void showConfirmationDialog() {
        FragmentUtil.getInstance().displaySimpleAlertDialogFragment
                (new WeakReference<FragmentActivity>(getActivity()),
                        null,
                        getString(R.string.settingsvc_logout_actionsheettitle),
                        getString(R.string.settingsvc_logout), new DialogInterface.OnClickListener() {
                            // Logout and the writes after it run only if the activity still exists
                            // and is not finishing; commit writes the deleted messages value
                            // synchronously before returning.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //perform logout
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    ((BaseActivity) getActivity()).performLogout(true);
                                    UserInfoStorage.getInstance().setFromTestCompleted(false);
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    sharedPreferences.edit().putString(getString(R.string.pref_key_deleted_messages), getString(R.string.app_name)).commit();
                                }
                            }
                        }, true, false);
    }

    /**
     * switchClicked is true for the on/off switch and false for the change row; both use the
     * origin passcode_settings.
     */
    private void configurePasscode(boolean switchClicked) {
        onPreferenceClick.showPasscodeFragment(true, switchClicked, "passcode_settings");
    }

    private void openSearchCriteriaSettings() {
        onPreferenceClick.onOpenSearchCriteriaSettingsClick();
    }

    /**
     * An empty stored passcode unchecks the switch and passes disabled=true to its dependents; any
     * non-empty passcode checks it.
     */
    private void updatePreferencesMessages() {
        boolean disabled = SharedPreferencesInstance.getString("passcode", "").length() == 0;
        passcodeSwitch.setChecked(!disabled);
        passcodeSwitch.notifyDependencyChange(disabled);
    }

    @Override
    public void updateUI() {
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.settingsvc_title));
    }

    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions actionBarOptions) {
        actionBarOptions.title = context.getString(R.string.settingsvc_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The summary is refreshed from the stored flags on every resume, so it shows a have_email
        // value saved while the fragment was paused.
        changeNotificationsDescription();
        // The receiver is registered only for a live activity, and onPause unregisters it, so
        // broadcasts sent while paused are not seen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, new IntentFilter(SettingsFragment.BROADCAST_ACTION));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
        }
    }

    /**
     * Shown with the rate-app tag, which onClick matches so that the positive button opens the
     * rating flow.
     */
    private void rateAppDialog() {
        SimpleAlertDialogFragment.newInstance(
                getString(R.string.alert_rate_us_title),
                getString(R.string.alert_rate_us_message),
                getString(R.string.button_ok), true, false)
                .show(getParentFragmentManager(), DIALOG_TAG_RATE_APP);
    }

    /**
     * Cached copies of the stored flags, overwritten on each changeNotificationsDescription call;
     * the network callback in onCreate also sets haveEmail.
     */
    private boolean havePush = false;
    private boolean haveEmail = false;

    /**
     * Both flags default to true when never stored, so a user with no saved flags sees the all-on
     * summary.
     */
    public void changeNotificationsDescription() {
        SharedPreferences prefs = getActivity().getSharedPreferences(NOTIFICATIONS_PREFERENCES + SessionManager.getUserIdCrypted(), Context.MODE_PRIVATE);
        havePush = prefs.getBoolean("have_push", true);
        haveEmail = prefs.getBoolean("have_email", true);

        Log.d(TAG, "push = " + havePush + "; email = " + haveEmail);



        // Four cases: both true gives the on status, then push only, e-mail only, and neither
        // gives the off status.
        if (haveEmail && havePush) {
            notificationsPreference.setSummary(getString(R.string.pushsettingsvc_status_on));
        } else if (!haveEmail && havePush) {
            notificationsPreference.setSummary(getString(R.string.pushsettingsvc_status_push));
        } else if (haveEmail && !havePush) {
            notificationsPreference.setSummary(getString(R.string.pushsettingsvc_status_email));
        } else {
            notificationsPreference.setSummary(getString(R.string.pushsettingsvc_status_off));
        }
    }

    /**
     * Screen name reported for tracking.
     */
    @Override
    public String getTrackingScreenName() {
        return "Settings";
    }
}
