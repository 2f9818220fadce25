/*
 * Lets the user turn push and email notification types on and off, with one checkbox per type in
 * two preference categories. On creation a background thread fetches the enabled email types from
 * the server, while the push state comes from FCMMessagingService; both fill the checkboxes and
 * record a baseline string per category. A checkbox change only updates the on-screen state and
 * the save action, whose visibility follows isChanged() comparing the current strings with those
 * baselines. Saving sends the push selection to the FCM registration endpoint, stores the disabled
 * types locally and posts the email selection to the server, and leaving with unsaved changes asks
 * for confirmation first.
 */
package com.elbeVia.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.elbeVia.R;
import com.elbeVia.fcmclient.FCMMessagingService;
import com.elbeVia.fragments.SimpleAlertDialogFragment;
import com.elbeVia.fragments.base.BaseFragment;
import com.elbeVia.gsonModels.emailnotificationModule.EmailNotificationRegisterServiceResponse;
import com.elbeVia.gsonModels.emailnotificationModule.EmailNotificationsGson;
import com.elbeVia.gsonModels.responses.GetEmailNotificationMainResponseGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.FcmTokenRegisterModel;
import com.elbeVia.retrofit.responsemodels.FcmRegisterResponse;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.preference.PreferenceFragment;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.EmailNotificationRegisterRequestHolder;
import com.elbeVia.volley.requestHolders.GetEmailNotificationRequestHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, BaseActivity.OnBackKeyListener {

    private static final String TAG = "NotificationsFragment";
    /**
     * Base name of the SharedPreferences file; onCreate appends the value of
     * SessionManager.getUserIdCrypted() to it, giving a separate file for each such value.
     */
    public static final  String NOTIFICATIONS_PREFERENCES    = "notification_preferences";

    /**
     * Set in onAttach and cleared in onDetach; runOnHostUiThread relies on that null to drop work
     * that finishes after the fragment was detached.
     */
    private BaseActivity        activity;
    private SharedPreferences   sharedPreferences;

    private PreferenceCategory preferenceCategoryPush;
    private PreferenceCategory preferenceCategoryEmail;

    /**
     * Keys of every preference in each category, in layout order, filled once in onCreate and used
     * as the full set when deriving the disabled types.
     */
    private ArrayList<String> allPushList;
    private ArrayList<String> allEmailList;

    /**
     * Email keys the server reported as enabled; this list is only ever added to, during loading.
     */
    private ArrayList<String> enabledEmailList;

    /**
     * Baselines from getHashNotificationCategory; they stay null until loading succeeds, which
     * keeps isChanged() false and the save item hidden.
     */
    private String initialHashPushNotifications;
    private String initialHashEmails;

    public NotificationsFragment() {
        allPushList = new ArrayList<>();
        allEmailList = new ArrayList<>();

        enabledEmailList = new ArrayList<>();

        initialHashPushNotifications = null;
        initialHashEmails = null;
    }

    @Override
    public void getActionBarOptions(Context context, BaseFragment.ActionBarOptions options) {
        options.title = context.getString(R.string.settingsvc_notification);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // activity is already set here because onAttach runs before onCreate.
        sharedPreferences = activity.getSharedPreferences(NOTIFICATIONS_PREFERENCES + SessionManager.getUserIdCrypted(), Context.MODE_PRIVATE);

        addPreferencesFromResource(R.xml.fragment_notifications_preference);

        preferenceCategoryPush = (PreferenceCategory) findPreference("push_group");

        // Keys are collected before any server data arrives, so the lists hold all types whatever
        // their state.
        for (int i = 0; i < preferenceCategoryPush.getPreferenceCount(); i++) {
            allPushList.add(preferenceCategoryPush.getPreference(i).getKey());
        }

        preferenceCategoryEmail = (PreferenceCategory) findPreference("email_group");

        for (int i = 0; i < preferenceCategoryEmail.getPreferenceCount(); i++) {
            allEmailList.add(preferenceCategoryEmail.getPreference(i).getKey());
        }

        // Until this load finishes, the checkboxes keep their layout defaults and have no change
        // listener.
        loadNotificationSettingsFromServerAsync();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_edit_profile_item, menu);

        activity.applyMenuFont(menu);

        MenuItem itemR = menu.findItem(R.id.save);
        if (itemR != null) {
            // onPreferenceChange invalidates the menu after each toggle, so this runs again and
            // the save item shows only while a category differs from its baseline.
            itemR.setVisible(isChanged());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item is reported as handled, but only save triggers onApply.
        if (id == R.id.save) {
            onApply();
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Every preference in both categories must be a CheckBoxPreference; any other type fails
        // this cast.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference)preference;
        // The box is flipped by hand and false is returned, so the framework does not persist the
        // new value; the on-screen checked state is the only record until saving.
        checkBoxPreference.setChecked(!checkBoxPreference.isChecked());

        // Rebuilds the options menu so the save item's visibility is recomputed.
        activity.invalidateOptionsMenu();

        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (BaseActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    /**
     * Encodes the checked boxes as their indexes, each followed by a colon: with boxes 0 and 2 of
     * three checked the result is "0:2:", and with none checked it is the empty string. Two such
     * strings differ exactly when some box changed state, as long as the category's order and size
     * stay the same.
     */
    public String getHashNotificationCategory(PreferenceCategory preferenceCategory) {

        int count = preferenceCategory.getPreferenceCount();

        String code = "";

        for (int i = 0; i < count; i++) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceCategory.getPreference(i);
            if (checkBoxPreference.isChecked()) code += i + ":";
        }

        android.util.Log.v("NF", "getHashNotificationCategory : " + preferenceCategory.getKey() + " hash : " + code);

        return code;
    }

    public boolean isChanged() {
        android.util.Log.v("NF", "isChanged");

        // A missing category or baseline means loading has not completed, so nothing counts as
        // changed.
        if (null == preferenceCategoryEmail) {
            android.util.Log.v("NF", "isChanged null == preferenceCategoryEmail");
            return false;
        }

        if (null == preferenceCategoryPush) {
            android.util.Log.v("NF", "isChanged null == preferenceCategoryPush");
            return false;
        }

        if (null == initialHashEmails) {
            android.util.Log.v("NF", "isChanged null == initialHashEmails");
            return false;
        }

        if (null == initialHashPushNotifications) {
            android.util.Log.v("NF", "isChanged null == initialHashPushNotifications");
            return false;
        }

        boolean emailsChanged = !getHashNotificationCategory(preferenceCategoryEmail).equals(initialHashEmails);
        android.util.Log.v("NF", "isChanged emailsChanged : " + emailsChanged);

        boolean pushsChanged = !getHashNotificationCategory(preferenceCategoryPush).equals(initialHashPushNotifications);
        android.util.Log.v("NF", "isChanged pushsChanged : " + pushsChanged);

        return emailsChanged || pushsChanged;

    }

    /**
     * Progress is stopped before popping, so the indicator started by loading or saving is cleared
     * whenever the screen is left through this method.
     */
    private void goBack() {
        activity.stopProgress();
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Runs a worker's UI work on the main thread. If the screen was left during the request, no UI
     * work is done.
     */
    private void runOnHostUiThread(Runnable uiWork) {
        // The field is copied first because onDetach can null it on the main thread while a worker
        // runs; the check inside the posted task catches detachment between posting and running.
        BaseActivity hostActivity = activity;
        if (!Util.isActivityAlive(hostActivity))
            return;
        hostActivity.runOnUiThread(() -> {
            if (activity != null)
                uiWork.run();
        });
    }

    private void loadNotificationSettingsFromServerAsync() {
        // The Volley request below is synchronous, so it runs on its own thread, and UI changes
        // are posted back to the main thread.
        new Thread(() -> {
            List<String> disabledEmailTypesList = Collections.emptyList();
            boolean loadedSuccessfully = true;
            // Posts startProgress to the main thread, since the worker thread must not touch
            // views.
            getActivity().runOnUiThread(() -> activity.startProgress());

            VolleyClientUtils.ErrorResult errorResult = new VolleyClientUtils.ErrorResult();
            GetEmailNotificationMainResponseGson getEmailNotificationMainResponseGson = (GetEmailNotificationMainResponseGson) VolleyClientUtils.synchronousRequest(new GetEmailNotificationRequestHolder(activity), errorResult);

            // A null result means the request failed; a response with no notifications object
            // leads to the same outcome.
            if (getEmailNotificationMainResponseGson == null) {
                Log.e(TAG, "loadEmailNotificationSettingsFromServer ERROR empty response");
                loadedSuccessfully = false;
            } else {
                EmailNotificationsGson enabledEmailTypes = getEmailNotificationMainResponseGson.response.notifications;
                if (enabledEmailTypes == null) {
                    Log.e(TAG, "loadEmailNotificationSettingsFromServer ERROR empty response list");
                    loadedSuccessfully = false;
                } else {

                    // Each server flag equal to "1" marks that type as enabled by adding the
                    // matching preference key; any other value leaves it out, so it counts as
                    // disabled below.
                    if (enabledEmailTypes.newslettersettingMessages.equals("1")) {
                        enabledEmailList.add("newslettersetting_messages");
                    }
                    if (enabledEmailTypes.newslettersettingSmile.equals("1")) {
                        enabledEmailList.add("newslettersetting_smile");
                    }
                    if (enabledEmailTypes.newslettersettingSmileBack.equals("1")) {
                        enabledEmailList.add("newslettersetting_smile_back");
                    }
                    if (enabledEmailTypes.newslettersettingIcebreakerInvitation.equals("1")) {
                        enabledEmailList.add("newslettersetting_icebreaker_invitation");
                    }
                    if (enabledEmailTypes.newslettersettingIcebreakerResult.equals("1")) {
                        enabledEmailList.add("newslettersetting_icebreaker_result");
                    }
                    if (enabledEmailTypes.newslettersettingReleasedPhotos.equals("1")) {
                        enabledEmailList.add("newslettersetting_released_photos");
                    }
                    if (enabledEmailTypes.newslettersettingPhotoRequest.equals("1")) {
                        enabledEmailList.add("newslettersetting_photo_request");
                    }
                    if (enabledEmailTypes.newslettersettingNewVisitors.equals("1")) {
                        enabledEmailList.add("newslettersetting_new_visitors");
                    }
                    if (enabledEmailTypes.newslettersettingNewPartners.equals("1")) {
                        enabledEmailList.add("newslettersetting_new_partners");
                    }
                    if (enabledEmailTypes.newslettersettingSpecial.equals("1")) {
                        enabledEmailList.add("newslettersetting_special");
                    }
                    if (enabledEmailTypes.newslettersettingRegular.equals("1")) {
                        enabledEmailList.add("newslettersetting_regular");
                    }

                    android.util.Log.v("NF", "allEmailList : " + allEmailList);

                    android.util.Log.v("NF", "enabledEmailList : " + enabledEmailList);

                    // Disabled types are the category's keys minus the enabled ones: with keys
                    // messages, smile and special and only smile enabled, the disabled list is
                    // messages and special.
                    ArrayList<String> disabledEmailTypesArrayList = new ArrayList<>(allEmailList);

                    disabledEmailTypesArrayList.removeAll(enabledEmailList);

                    android.util.Log.v("NF", "disabledEmailList : " + disabledEmailTypesArrayList);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // have_email is true when at least one of the category's keys is enabled,
                    // because only then did removeAll shrink the list.
                    editor.putBoolean("have_email", disabledEmailTypesArrayList.size() != allEmailList.size());
                    editor.putString("key_disabled_email_types", String.join(",", disabledEmailTypesArrayList));
                    // commit writes synchronously, and since this runs on the worker thread the
                    // main thread does not wait for it.
                    editor.commit();

                    disabledEmailTypesList = new ArrayList<>(disabledEmailTypesArrayList);
                }
            }

            // Effectively final copies, so the lambda can capture the outcome.
            boolean finalLoadedSuccessfully = loadedSuccessfully;
            List<String> finalDisabledEmailNotificationTypes = disabledEmailTypesList;
            runOnHostUiThread(() -> {
                if (!finalLoadedSuccessfully) {
                    // On failure the generic error is shown and the screen closes; goBack also
                    // stops the progress.
                    activity.stopProgress();
                    Util.showToast(activity, getString(R.string.generic_backend_error), true);
                    goBack();
                } else {
                    // A push box is checked unless its key appears in the disabled list returned
                    // by FCMMessagingService.loadDisabledNotificationTypes.
                    List<String> disabledPushNotificationTypes = FCMMessagingService.loadDisabledNotificationTypes();
                    for (int i = 0, count = preferenceCategoryPush.getPreferenceCount(); i < count; i++) {
                        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceCategoryPush.getPreference(i);
                        checkBoxPreference.setChecked(!disabledPushNotificationTypes.contains(checkBoxPreference.getKey()));
                    }
                    // Each baseline is taken right after its category is filled, so isChanged()
                    // starts out false.
                    initialHashPushNotifications = getHashNotificationCategory(preferenceCategoryPush);

                    android.util.Log.v("NF", "disabledEmailNotificationTypes to NOT display : " + finalDisabledEmailNotificationTypes);
                    for (int i = 0, count = preferenceCategoryEmail.getPreferenceCount(); i < count; i++) {
                        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceCategoryEmail.getPreference(i);
                        checkBoxPreference.setChecked(!finalDisabledEmailNotificationTypes.contains(checkBoxPreference.getKey()));
                    }
                    initialHashEmails = getHashNotificationCategory(preferenceCategoryEmail);

                    // Listeners are attached only now, after the baselines exist, so toggles made
                    // before this point do not refresh the save item.
                    activateNotificationsSettingsView();
                    activity.stopProgress();
                }
            });
        }).start();

    }

    private void activateNotificationsSettingsView() {
        for (int i = 0; i < preferenceCategoryPush.getPreferenceCount(); i++) {
            preferenceCategoryPush.getPreference(i).setOnPreferenceChangeListener(this);
        }

        for (int i = 0; i < preferenceCategoryEmail.getPreferenceCount(); i++) {
            preferenceCategoryEmail.getPreference(i).setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public void onRemovedByBackPress() {
        android.util.Log.v("NF", "onRemovedByBackPress");
        // Removal by back press is handled like the back key, and the result is ignored.
        onBackKeyPressed();
    }

    @Override
    public boolean onBackKeyPressed() {
        android.util.Log.v("NF", "onBackKeyPressed");

        // With no changes, the screen closes at once.
        if (!isChanged()) {
            goBack();

            return true;
        }

        final SimpleAlertDialogFragment alert = SimpleAlertDialogFragment.newInstance(
                getString(R.string.alert_confirm_cancel_title_generic),
                getString(R.string.alert_confirm_cancel_message),
                null, true, false);
        alert.setActionsListener((dialog, which) -> {
            Log.v("CF", "Dialog onClick");
            // Confirming discards the edits: the baselines are reset to the current state, so
            // isChanged() turns false and the following back press passes the check above instead
            // of showing the dialog again.
            initialHashEmails = getHashNotificationCategory(preferenceCategoryEmail);
            initialHashPushNotifications = getHashNotificationCategory(preferenceCategoryPush);
            alert.dismiss();
            activity.onBackPressed();

        });
        alert.show(activity.getSupportFragmentManager(), null);

        return true;
    }

    protected void onApply() {
        // Saving with no differences just leaves the screen without calling the server.
        if (isChanged()) {
            saveNotificationSettingsAsync();
        } else {
            goBack();
        }
    }

    /**
     * Keys of the checked boxes in layout order; the list is empty when none are checked.
     */
    private ArrayList<String> getSelectedNotifications(PreferenceCategory pCategory) {
        ArrayList<String> notificationsList = new ArrayList<>();
        for (int i = 0; i < pCategory.getPreferenceCount(); i++) {
            CheckBoxPreference cBoxPreference = (CheckBoxPreference) pCategory.getPreference(i);
            if (cBoxPreference.isChecked()) {
                notificationsList.add(pCategory.getPreference(i).getKey());
            }
        }

        return notificationsList;
    }

    /**
     * Maps every key in the category to "1" if checked or "0" otherwise, so the server receives
     * the full set and not only the changes.
     */
    private HashMap<String, String> getSelectedNotificationsAsHashMap(PreferenceCategory pCategory) {
        HashMap<String, String> notifications = new HashMap<>();
        for (int i = 0; i < pCategory.getPreferenceCount(); i++) {
            CheckBoxPreference cBoxPreference = (CheckBoxPreference) pCategory.getPreference(i);
            if (cBoxPreference.isChecked()) {
                notifications.put(pCategory.getPreference(i).getKey(), "1");
            } else {
                notifications.put(pCategory.getPreference(i).getKey(), "0");
            }
        }

        return notifications;
    }

    private void saveNotificationSettingsAsync() {

        // This runs on a worker thread because the email request below blocks until it returns.
        new Thread(() -> {

            getActivity().runOnUiThread(() -> activity.startProgress());

            ArrayList<String> selectedPushNotifications = getSelectedNotifications(preferenceCategoryPush);
            FcmTokenRegisterModel registerModel = new FcmTokenRegisterModel();
            // The FCM token is read under "fcm_token_" followed by the value of
            // SessionManager.getUserIdCrypted(), with null passed as the default.
            registerModel.setToken(SharedPreferencesInstance.getString("fcm_token_" + SessionManager.getUserIdCrypted(), null));
            registerModel.setEnvironment("live");
            registerModel.setMessage_types(String.join(",", selectedPushNotifications));
            // The call is enqueued asynchronously and its result is only logged; it does not
            // affect finalSuccess or whether the screen closes.
            RestClient.api().postFcmRegister(registerModel).enqueue(new retrofit2.Callback<Result<FcmRegisterResponse>>() {
                @Override
                public void onResponse(Call<Result<FcmRegisterResponse>> call,
                                       Response<Result<FcmRegisterResponse>> response) {
                    Log.d(TAG, "fcm_token_prefs_notif success " + response.code());
                }

                @Override
                public void onFailure(Call<Result<FcmRegisterResponse>> call,
                                      Throwable t) {
                    Log.w(TAG, "fcm_token_prefs_notif error " + t.getMessage());
                }
            });

            android.util.Log.v("NF", "Save Push Notifications To Local : allPushList : " + allPushList.toString());
            // Disabled push types are all push keys minus the checked ones, and they are stored
            // locally whatever the registration call returns.
            ArrayList<String> disabledPushNotifications = new ArrayList<>(allPushList);
            disabledPushNotifications.removeAll(getSelectedNotifications(preferenceCategoryPush));

            android.util.Log.v("NF", "Save Push Notifications To Local : disabledPushs : " + disabledPushNotifications);
            FCMMessagingService.applySettingsSharedPreferencesOnly(disabledPushNotifications);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // have_push is true when at least one push box is checked.
            editor.putBoolean("have_push", selectedPushNotifications.size() != 0);
            editor.commit();

            HashMap<String, String> emailListHashMap = getSelectedNotificationsAsHashMap(preferenceCategoryEmail);
            android.util.Log.v("NF", "Save Email Notifications To Server : emailListHashMap : " + emailListHashMap);
            VolleyClientUtils.ErrorResult error = new VolleyClientUtils.ErrorResult();
            // Blocking call that sends the email map for the current profile's userId; a null
            // result is treated as failure.
            EmailNotificationRegisterServiceResponse emailNotificationRegisterServiceResponse = (EmailNotificationRegisterServiceResponse) VolleyClientUtils.synchronousRequest(new EmailNotificationRegisterRequestHolder(activity, SessionManager.getUserProfile().userId, emailListHashMap), error);
            boolean success = true;
            // On failure the stored email values stay as they were and the screen stays open so
            // the user can retry, while the push settings above are already stored.
            if (emailNotificationRegisterServiceResponse == null) {
                android.util.Log.e(TAG, "Failed to update email settings");
                success = false;
            } else {
                android.util.Log.v("NF", "Save Email Notifications To Local : allEmailList : " + allEmailList.toString());
                ArrayList<String> disabledEmailNotifications = new ArrayList<>(allEmailList);
                disabledEmailNotifications.removeAll(getSelectedNotifications(preferenceCategoryEmail));
                android.util.Log.v("NF", "Save Email Notifications To Local : disabledEmails : " + disabledEmailNotifications);

                // Same derivation as during loading, so have_email and the disabled list match the
                // boxes just sent.
                editor.putBoolean("have_email", disabledEmailNotifications.size() != allEmailList.size());
                editor.putString("key_disabled_email_types", String.join(",", disabledEmailNotifications));
                editor.commit();
            }
            boolean finalSuccess = success;
            // Progress is stopped in both branches, and only success leaves the screen.
            runOnHostUiThread(() -> {
                activity.stopProgress();
                if (!finalSuccess) {
                    Util.showToast(activity, getString(R.string.generic_backend_error), true);
                } else {
                    goBack();
                }
            });
        }).start();
    }

    @Override
    public String getTrackingScreenName() {
        return "Settings - Notifications";
    }

}
