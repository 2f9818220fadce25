/*
 * Provides the shared base for the app's fragments: lifecycle breadcrumbs to logcat and
 * Crashlytics, action-bar hooks, and message, contact and alias operations that send Volley
 * requests and report outcomes through toasts and EventBus events. Message and contact operations
 * first check that the fragment has an activity that is not finishing, and the removals ask for
 * confirmation through FragmentUtil dialogs before sending. The three message requests start the
 * hosting BaseActivity's progress indicator once queued, and their callbacks re-check attachment
 * before stopping it or touching the UI. Errors route through handleVolleyError to BaseActivity,
 * which also serves menu styling, titles and access-permission checks.
 */
package com.elbeVia.fragments.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.events.MessageListRemoveEvent;
import com.elbeVia.events.MessageRemoveEvent;
import com.elbeVia.events.MessagesRestoreEvent;
import com.elbeVia.events.PartnerRemoveEvent;
import com.elbeVia.events.RestrictionEvent;
import com.elbeVia.events.ShowProfileItemEvent;
import com.elbeVia.fragments.PartnersFragment;
import com.elbeVia.fragments.infoProfiles.ProfileInfoFragment;
import com.elbeVia.fragments.messages.MessagesFragment;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.requests.DeleteMessageRequest;
import com.elbeVia.gsonModels.requests.RestoreMessageRequest;
import com.elbeVia.gsonModels.responses.DeleteMainResponseGson;
import com.elbeVia.gsonModels.responses.RestoreMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.gsonModels.userModule.ProfileMinGson;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.FragmentUtil;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.widgets.RobotoEditText;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GsonPostRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RemovePartnerRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RenamePartnerRequestHolder;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements Response.ErrorListener {


    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Empty hook that subclasses override to refresh their views; the base does nothing.
     */
    public void updateUI() {

    }

    /**
     * Settings a subclass fills in getActionBarOptions to describe how the hosting activity should
     * set up its action bar.
     */
    public static class ActionBarOptions {
        public boolean navigationDrawerEnabled;
        public boolean makeTransparent;
        public String homeAsUpContentDescription;
        public boolean homeAsUpDisabled;
        public int homeAsUpIcon;
        public CharSequence title;
        public View customView;

        /**
         * Option 0 turns the navigation drawer on and 1 turns it off; any other value leaves the
         * field at its Java default of false, so it matches option 1.
         */
        public ActionBarOptions(int option) {
            switch (option) {
                case 0:
                    navigationDrawerEnabled = true;
                    break;
                case 1:
                    navigationDrawerEnabled = false;
                    break;
            }
        }

        @Override
        public String toString() {
            return "ActionBarOptions{" +
                    "navigationDrawerEnabled=" + navigationDrawerEnabled +
                    ", makeTransparent=" + makeTransparent +
                    ", homeAsUpContentDescription='" + homeAsUpContentDescription + '\'' +
                    ", homeAsUpDisabled=" + homeAsUpDisabled +
                    ", homeAsUpIcon=" + homeAsUpIcon +
                    ", title=" + title +
                    ", customView=" + customView +
                    '}';
        }
    }

    /**
     * Subclasses write their action-bar settings into the supplied options object instead of
     * returning a new one.
     */
    public abstract void getActionBarOptions(Context context, ActionBarOptions options);

    /**
     * Returns null while the fragment has no activity, so callers must handle a missing action
     * bar.
     */
    public ActionBar getActionBar() {
        BaseActivity activity = getBaseActivity();

        if (activity == null)
            return null;

        return activity.getSupportActionBar();
    }

    public abstract String getTrackingScreenName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.v(TAG, "onAttach : " + getClass().getSimpleName());

        // Log to FirebaseCrashlytics to see log crashes
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " (onAttach)");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v(TAG, "onResume : " + getClass().getSimpleName());

        // Log to FirebaseCrashlytics to see log crashes
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " (onResume)");
    }

    /**
     * Logs before calling super so the breadcrumb is recorded before the fragment's own stop work
     * runs.
     */
    @Override
    public void onStop() {

        Log.v(TAG, "onStop : " + getClass().getSimpleName());

        // Log to FirebaseCrashlytics to see log crashes
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " (onStop)");

        super.onStop();
    }

    /**
     * A null profile is ignored; otherwise showing it is left to whichever EventBus subscriber
     * handles ShowProfileItemEvent, with the list position passed along.
     */
    protected void showProfile(ProfileGson profile, int position) {

        if (profile == null) {
            return;
        }

        EventBus.getDefault().post(new ShowProfileItemEvent(profile, 0, true, position));
    }

    /**
     * Hides the choose, profile-info and chat items on every screen except ProfileInfoFragment;
     * the menu is expected to contain all three ids.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if(!(this instanceof ProfileInfoFragment)){
            menu.findItem(R.id.action_choose).setVisible(false);
            menu.findItem(R.id.profile_info_menu).setVisible(false);
            menu.findItem(R.id.chat_menu).setVisible(false);
        }
    }

    /**
     * Returns true when access is blocked and false when the caller may go on. An incomplete
     * registration is checked first and shows the completion dialog; only a fully registered
     * non-premium user gets a RestrictionEvent.
     */
    public boolean checkForPremium(final ProfileGson profile) {

        if (!profile.accessPermissions.fullRegistered) {
            Util.showCompleteDialog(getActivity());
            return true;
        }

        if (!SessionManager.isUserPremium()) {
            EventBus.getDefault().post(new RestrictionEvent());
            return true;
        }
        return false;
    }

    /**
     * Sends a delete request for one message and shows progress until a callback arrives.
     */
    public void removeMessage(final MessageGson message) {

        if (getActivity() == null)
            return;
        if (getActivity().isFinishing())
            return;

        Response.Listener<DeleteMainResponseGson> listener = response -> {

            // The response can arrive after the user has left the screen, so the callback stops
            // early rather than use a missing activity.
            if (detachedOrFinishing())
                return;

            getBaseActivity().stopProgress();

            // A deleted count of zero means the server removed nothing; on success only
            // MessagesFragment posts the removal event, so other screens just stop the progress
            // indicator.
            if (response.response.deleted == 0) {
                showToast(R.string.partner_profile_message_partner_remove_failed, true);
            } else {
                // if current tab is messageFragment,post event
                if (this instanceof MessagesFragment) {
                    EventBus.getDefault().post(new MessageRemoveEvent().setMessageId(message.getId()));
                }
            }
        };

        Response.ErrorListener errorListener = error -> {
            if (detachedOrFinishing())
                return;

            getBaseActivity().stopProgress();

            handleVolleyError(error, 0);
        };

        DeleteMessageRequest requestObj = new DeleteMessageRequest();
        requestObj.message_ids_crypted = message.messageIdCrypted;

        VolleyClientUtils.performVolleyTask(
                new GsonPostRequestHolder<>(getActivity(), requestObj, DeleteMainResponseGson.class, "/message/delete.json"),
                listener,
                errorListener);

        // Progress starts only after the request is queued; both the success and error callbacks
        // stop it.
        getBaseActivity().startProgress();
    }

    /**
     * Sends a restore request for the comma-joined encrypted ids in messageIds and reports success
     * or failure with a toast.
     */
    public void restoreMessageList(String messageIds) {

        if (getActivity() == null)
            return;

        if (getActivity().isFinishing())
            return;

        Response.Listener<RestoreMainResponseGson> listener = response -> {

            if (detachedOrFinishing())
                return;

            getBaseActivity().stopProgress();

            if (response.response.restored == 0) {
                showToast(R.string.partner_profile_message_partner_restore_failed, true);
            } else {
                showToast(R.string.partner_profile_message_partner_restore_success, false);
                EventBus.getDefault().post(new MessagesRestoreEvent());

            }

        };

        Response.ErrorListener errorListener = error -> {
            if (detachedOrFinishing())
                return;

            getBaseActivity().stopProgress();

            handleVolleyError(error, 0);
        };

        RestoreMessageRequest requestObj = new RestoreMessageRequest();
        requestObj.message_ids_crypted = messageIds;

        // delete messageId from sharedprefences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Overwrites the deleted-messages preference with the app_name string before sending,
        // regardless of whether the restore then succeeds.
        preferences.edit().putString(getString(R.string.pref_key_deleted_messages), getString(R.string.app_name)).commit();

        VolleyClientUtils.performVolleyTask(
                new GsonPostRequestHolder<>(getActivity(), requestObj, RestoreMainResponseGson.class, "/message/restore.json"),
                listener,
                errorListener);
        getBaseActivity().startProgress();
    }

    /**
     * Deletes several messages in one request by joining their encrypted ids, then lets
     * MessagesFragment drop them from its list.
     */
    public void removeMessageList(final List<MessageGson> messageList) {

        if (getActivity() == null)
            return;

        if (getActivity().isFinishing())
            return;

        Response.Listener<DeleteMainResponseGson> listener = response -> {

            if (detachedOrFinishing())
                return;

            getBaseActivity().stopProgress();

            if (response.response.deleted == 0) {
                showToast(R.string.partner_profile_message_partner_remove_failed, true);
            } else {
                // if current tab is messageFragment,post event
                if (this instanceof MessagesFragment) {
                    EventBus.getDefault().post(new MessageListRemoveEvent(messageList));
                }
            }

        };

        Response.ErrorListener errorListener = error -> {
            if (detachedOrFinishing())
                return;

            getBaseActivity().stopProgress();

            handleVolleyError(error, 0);
        };

        DeleteMessageRequest requestObj = new DeleteMessageRequest();

        // Joins the ids with commas and no trailing separator: ids a, b, c give a,b,c. With an
        // empty list the loop never runs and the field keeps its initial value.
        for (int k = 0; k < messageList.size(); k++) {
            if (k == 0) {
                requestObj.message_ids_crypted = messageList.get(k).messageIdCrypted;
            } else {
                requestObj.message_ids_crypted += "," + messageList.get(k).messageIdCrypted;
            }
        }

        // store the deleted message ids in shared prefs
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Saves the joined ids synchronously with commit before the request is sent, so the
        // preference is set even if the delete later fails.
        preferences.edit().putString(getString(R.string.pref_key_deleted_messages), requestObj.message_ids_crypted).commit();

        VolleyClientUtils.performVolleyTask(
                new GsonPostRequestHolder<>(getActivity(), requestObj, DeleteMainResponseGson.class, "/message/delete.json"),
                listener,
                errorListener);

        getBaseActivity().startProgress();
    }

    /**
     * Entry point for removing one message: deletable messages go through a confirmation dialog,
     * others trigger the premium access flow instead.
     */
    public void onRemoveMessage(final MessageGson message) {

        if (getActivity() == null)
            return;
        if (getActivity().isFinishing())
            return;

        // messages that cannot be deleted require premium access
        if (message.messageCanBeDeleted) {
            // get title & message for alert

            FragmentUtil.getInstance().displaySimpleAlertDialogFragment(new WeakReference<FragmentActivity>(getActivity()),
                    getString(R.string.removemessage_actionsheet_title),
                    getString(R.string.removemessage_actionsheet_message),
                    getString(R.string.button_remove),
                    (dialog, which) -> removeMessage(message),
                    true,
                    false);
        } else {
            getBaseActivity().handleAccessPermission("need_premium", true);
        }
    }

    /**
     * Same as onRemoveMessage for a batch: a single non-deletable message sends the whole batch to
     * the premium flow.
     */
    public void onRemoveMessageList(final List<MessageGson> messageList) {

        if (getActivity() == null)
            return;

        if (getActivity().isFinishing())
            return;

        boolean messagePermission = true;

        // The loop keeps going after a failure but the flag can only turn false, so the result is
        // an all-deletable check. An empty list passes and the dialog reports a count of 0.
        for (int k = 0; k < messageList.size(); k++) {
            if (!messageList.get(k).messageCanBeDeleted) {
                messagePermission = false;
            }
        }

        if (messagePermission) {
            FragmentUtil.getInstance().displaySimpleAlertDialogFragment(new WeakReference<FragmentActivity>(getActivity()),
                    getString(R.string.removemessages_actionsheet_title),
                    String.format(getString(R.string.removemessage_actionsheet_messages), messageList.size()),
                    getString(R.string.button_remove),
                    (dialog, which) -> removeMessageList(messageList),
                    true,
                    false);
        } else {
            getBaseActivity().handleAccessPermission("need_premium", true);
        }

    }

    /**
     * Chooses dialog wording by whether the user is a friend of the partner; both variants confirm
     * into the same doRemoveContact call.
     */
    public void confirmRemoveContact(final ProfileMinGson partner) {

        if (getActivity() == null)
            return;
        if (getActivity().isFinishing())
            return;

        if (partner.getUserFriendOfPartner()) {
            String removeClickedTitle = getString(R.string.remove_contact_popup_title);
            String removeClickedMessage = getString(R.string.remove_contact_popup_question);
            FragmentUtil.getInstance().displaySimpleAlertDialogFragment(new WeakReference<FragmentActivity>(getActivity()),
                    removeClickedTitle, removeClickedMessage, getString(R.string.remove_contact_popup_title),
                    (dialog, which) -> doRemoveContact(partner), true, false);
        } else {
            String removeClickedTitle = getString(R.string.partner_profile_popup_remove);
            String removeClickedMessage = getString(R.string.remove_match_popup_question);
            FragmentUtil.getInstance().displaySimpleAlertDialogFragment(new WeakReference<FragmentActivity>(getActivity()),
                    removeClickedTitle, removeClickedMessage, getString(R.string.partner_profile_popup_remove),
                    (dialog, which) -> doRemoveContact(partner), true, false);

        }
    }

    /**
     * Sends the remove-partner request with the application context. Errors go to this fragment's
     * onErrorResponse, which passes them to handleVolleyError with flag 0.
     */
    private void doRemoveContact(final ProfileMinGson partner) {

        if (getActivity() == null)
            return;

        if (getActivity().isFinishing())
            return;

        VolleyClientUtils.performVolleyTask(
                new RemovePartnerRequestHolder(getActivity().getApplicationContext(), partner.getUserIdCrypted()),
                response -> {

                    if (getActivity() == null)
                        return;

                    if (getActivity().isFinishing()) {
                        return;
                    }

                    // On success PartnersFragment updates its own list directly, while any other
                    // fragment posts PartnerRemoveEvent with the partner id so subscribers can
                    // drop it.
                    if (response.response.deleted) {
                        if (this instanceof PartnersFragment) {
                            ((PartnersFragment) this).deleteParnerFromList();
                        } else {
                            // From other fragments, post event on EventBus
                            EventBus.getDefault().post(new PartnerRemoveEvent().setPartnerId(partner.getId()));
                        }
                        // The toast is posted through runOnUiThread so it is shown on the UI
                        // thread whichever thread the callback runs on.
                        getActivity().runOnUiThread(() -> showToast(R.string.removecontact_notification_succes, false));
                    } else {
                        getActivity().runOnUiThread(() -> showToast(R.string.removecontact_notification_failed, true));
                    }
                }, this);
    }

    /**
     * Posts the restriction event only while active, so a detached fragment does nothing.
     */
    public void showRestrictedFragment() {

        if (isActive())
            EventBus.getDefault().post(new RestrictionEvent());
    }

    /**
     * isAdded is checked first, so getActivity is only read once the fragment is attached.
     */
    public boolean isActive() {
        return isAdded() && !getActivity().isFinishing();
    }

    /**
     * Does nothing when inactive; otherwise the hosting activity, cast to BaseActivity, sets the
     * title.
     */
    protected void setActionBarTitle(String theTitle) {
        if (isActive()) {

            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setActionBarTitle(theTitle);
        }
    }

    /**
     * Applies only the title, through setActionBarTitle.
     */
    public void configureActionBar(String theTitle, boolean isNavigationDrawerEnabled) {
        setActionBarTitle(theTitle);
    }

    /**
     * Reads the typeface field from the hosting activity, which must be a BaseActivity and
     * attached.
     */
    public String getMenuTypeface() {
        return ((BaseActivity) getActivity()).menuTypeface;
    }

    /**
     * Empty hook that subclasses override to run work just before they are removed from the back
     * stack.
     */
    public void onBeforePoppedFromBackstack() {
    }

    /**
     * True only while the fragment is active and its view has been created.
     */
    protected boolean isShowing() {
        return isActive() && getView() != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate : " + getClass().getSimpleName());

        // Log to FirebaseCrashlytics to see log crashes
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " (onCreate)");
    }

    /**
     * Shows an alias dialog for a partner and sends the new name to the server when saved. If
     * called from the main activity, the action bar title is updated too.
     */
    public void onRenameMember(final ProfileGson profile, boolean pIsCalledFromMainActivity) {

        final boolean isCalledFromMainActivity = pIsCalledFromMainActivity;
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogBaseTheme);

        final boolean hasAlias;

        // A non-empty alias chooses the edit title and pre-fills the input; without one the set
        // title and an empty field are used.
        if (!profile.userAlias.isEmpty()) {
            alert.setTitle(getActivity().getString(R.string.moremenu_action_edit_name));
            hasAlias = true;
        } else {
            alert.setTitle(getActivity().getString(R.string.moremenu_action_set_name));
            hasAlias = false;
        }

        alert.setMessage(getActivity().getString(R.string.alias_set_prompt_message));

        View view = View.inflate(getActivity(), R.layout.rename_edit_text, null);
        // The dialog shows the container found inside the inflated layout, and the input reached
        // through it is read later by the save listener.
        final LinearLayout mAlertLayout = (LinearLayout) view.findViewById(R.id.rename_partner_container);
        final RobotoEditText input = (RobotoEditText) view.findViewById(R.id.rename_partner_edit_text);
        input.setHint(hasAlias ? profile.userAlias : profile.userIdCrypted);
        input.setHint(profile.userIdCrypted);
        input.setText(hasAlias ? profile.userAlias : "");
        input.setGravity(Gravity.CENTER_HORIZONTAL);

        alert.setView(mAlertLayout);

        alert.setPositiveButton(getActivity().getString(R.string.alias_edit_prompt_button_save), (dialog, whichButton) -> {

            // The trimmed text is sent as typed, so an empty name goes to the server as empty; for
            // example, input made only of spaces sends an empty name while the title falls back to
            // userIdCrypted.
            String name = input.getText().toString().trim();
            Log.d(TAG, "name - " + name);

            // an empty alias shows the user id as title
            String finalName = name.isEmpty() ? profile.userIdCrypted : name;
            VolleyClientUtils.performVolleyTask(
                    new RenamePartnerRequestHolder(getActivity().getApplicationContext(), name, profile.userIdCrypted),
                    response -> {

                        if (getActivity() == null)
                            return;

                        if (getActivity().isFinishing())
                            return;

                        if (isCalledFromMainActivity) {
                            setActionBarTitle(finalName);
                        }
                        // Sends a local broadcast so receivers of update_matches_data reload their
                        // data with the new alias. This error listener is null, unlike the other
                        // requests in this class.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("update_matches_data"));

                    }, null);
        });

        // Cancel only closes the dialog; no request is sent.
        alert.setNegativeButton(getActivity().getString(R.string.button_cancel), (dialog, whichButton) -> dialog.cancel());

        alert.show();
    }

    /**
     * Both overloads pass the current activity to Util.showToast; isError selects the error style.
     */
    public void showToast(int resId, boolean isError) {
        Util.showToast(getActivity(), resId, isError);
    }

    protected void showToast(String text, boolean isError) {
        Util.showToast(getActivity(), text, isError);
    }

    /**
     * Asks the hosting activity whether the requested access is allowed. When the fragment is not
     * active it returns true without any check.
     */
    public boolean handleAccessPermission(final String requestedAccess, boolean displayPremiumDialog) {

        if (isActive()) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            return baseActivity.handleAccessPermission(requestedAccess, displayPremiumDialog);
        }
        return true;
    }

    /**
     * Serves as the Volley error listener for requests that pass this fragment, such as
     * remove-partner.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        handleVolleyError(volleyError, 0);
    }

    /**
     * Delegates to BaseActivity only while active and returns its flag; when inactive nothing is
     * handled and 0 is returned.
     */
    public int handleVolleyError(VolleyError volleyError, int rtrnIntFlag, BaseActivity.OnPermissionCodeListener permissionCodeListener) {
        Log.d(TAG, "handleVolleyError error (1) : " + volleyError.toString());

        int returnFlag = 0;

        if (isActive()) {

            BaseActivity baseActivity = (BaseActivity) getActivity();
            returnFlag = baseActivity.handleVolleyError(volleyError, rtrnIntFlag, permissionCodeListener);
        }
        return returnFlag;
    }

    /**
     * Same as the three-argument form with a null permission-code listener.
     */
    public int handleVolleyError(VolleyError volleyError, int rtrnIntFlag) {
        Log.d(TAG, "handleVolleyError error (2) : " + volleyError.toString());

        int returnFlag = 0;

        if (isActive()) {

            BaseActivity baseActivity = (BaseActivity) getActivity();
            returnFlag = baseActivity.handleVolleyError(volleyError, rtrnIntFlag, null);
        }
        return returnFlag;
    }

    /**
     * Both menu helpers cast the activity to BaseActivity, so they require an attached
     * BaseActivity host.
     */
    protected void setMenuItem(Menu menu, int menuId, int textColorId, boolean isChecked) {
        ((BaseActivity) getActivity()).setMenuItem(menu, menuId, textColorId, isChecked);
    }

    protected void applyMenuTextColorAndFont(final Menu menu) {
        ((BaseActivity) getActivity()).applyMenuTextColorAndFont(menu);
    }

    /**
     * Opposite of isActive in intent, but keyed only on the activity, so callbacks can use it
     * without isAdded.
     */
    public boolean detachedOrFinishing() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Forwards the runnable only when the host is a BaseActivity; otherwise it is silently
     * dropped.
     */
    protected void post(BaseActivity.BaseActivityRunnable runnable) {
        FragmentActivity activity = getActivity();

        if (activity instanceof BaseActivity)
            ((BaseActivity) activity).post(runnable);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Back-press removal hides the keyboard so it doesn't stay open over the next screen.
     */
    public void onRemovedByBackPress() {
        Log.v(TAG, "onRemovedByBackPress");

        hideSoftKeyBoard();
    }

    /**
     * Uses the fragment view's window token; with no view yet or no input service, nothing is
     * hidden.
     */
    public void hideSoftKeyBoard() {
        InputMethodManager inputMngr = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getView();

        if (view != null && inputMngr != null) {
            inputMngr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.v(TAG, "onPause : " + getClass().getSimpleName());

        // Log to FirebaseCrashlytics to see log crashes
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " (onPause)");
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a resource id, using 0 if it is
     * unset, and sets it as the view's background for touch feedback. The TypedArray is recycled
     * after reading, as its API requires.
     */
    public static void setClickableAnimation(Context context, View theView) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.selectableItemBackground});
        int mSelectedItemBackground = ta.getResourceId(0, 0);
        theView.setBackgroundResource(mSelectedItemBackground);
        ta.recycle();
    }

    /**
     * Requests the in-app review flow asynchronously; a failed request is only logged and nothing
     * is shown.
     */
    protected void showRatingDialog() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        final ReviewManager manager = ReviewManagerFactory.create(getActivity());
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // The task completes later, so the activity is checked again before launching the
                // review UI on it.
                if (!Util.isActivityAlive(getActivity()))
                    return;
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(getActivity(), reviewInfo);
            } else {
                Log.w(TAG, "Google-App-Rating: Request: Something went wrong");
            }
        });
    }

    /**
     * Opens the store page for the package in appName.
     */
    protected void openRateApp() {

        if (getActivity() == null)
            return;
        if (getActivity().isFinishing())
            return;

        final String appName = "com.ecift.android";// application package name on the Play Store
        try {
            // Tries the market scheme first; if no app handles it, the catch opens the same page
            // in a web URL instead.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appName));
            startActivity(rateIntent);

        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appName));
            startActivity(rateIntent);

        }
    }
}
