/*
 * Tests the settings screen end to end: opening each entry, rating and logging out, deleting the
 * profile, saving notification settings, and the passcode. Each test logs in as Anna with a fresh
 * server, opens settings from the drawer, and taps preference rows by key with tap(), waiting for
 * asynchronous server work with TestBackend.await. State lasts across AppDriver.restart, so the
 * passcode tests restart the app to check what is shown at launch. Results are checked both on
 * screen and in the server's stored users and sessions.
 */
package com.elbeVia.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elbeVia.R;
import com.elbeVia.fragments.LoginFragment;
import com.elbeVia.fragments.infoProfiles.ProfileInfoFragment;
import com.elbeVia.fragments.settings.searchCriteria.SearchCriteriaFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.NavigationItem;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen, delete profile, notification settings and the passcode, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        // A fresh server per test, so Anna exists with her seeded settings and password.
        TestBackend.reset();
    }

    @Test
    public void ownProfileEntryShowsTheOwnProfile() {
        BaseActivity app = settings();
        tap(app, "editprofile");
        assertTrue(AppDriver.screen(app) instanceof ProfileInfoFragment);
        // The visible texts are passed as the failure message, so a failure shows what was on
        // screen.
        assertTrue(AppDriver.visibleTexts(app).toString(), AppDriver.visibleTexts(app).stream().anyMatch(t -> t.contains("Anna")));
    }

    @Test
    public void searchCriteriaEntryOpensTheCriteria() {
        BaseActivity app = settings();
        tap(app, "search_criteria");
        assertTrue(AppDriver.screen(app) instanceof SearchCriteriaFragment);
    }

    @Test
    public void legalEntriesShowTheirPages() {
        BaseActivity app = settings();
        tap(app, "tac");
        LegalFragment legal = (LegalFragment) AppDriver.screen(app);
        // Each legal page loads its own HTML into the WebView; only the path ending is checked.
        assertTrue(shadowOf(legal.getWebView()).getLastLoadedUrl().endsWith("/legal/terms.html"));
        assertEquals(app.getString(R.string.settingsvc_terms), ((Toolbar) app.findViewById(R.id.toolbar)).getTitle().toString());
        // Goes back to settings so the privacy entry can be tapped from the same list.
        app.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.settle();
        tap(app, "pp");
        assertTrue(shadowOf(((LegalFragment) AppDriver.screen(app)).getWebView()).getLastLoadedUrl().endsWith("/legal/privacy.html"));
    }

    @Test
    public void rateAppOpensTheStore() {
        BaseActivity app = settings();
        tap(app, "rate");
        // Rating asks for confirmation first; the store intent is started only from the positive
        // button.
        button(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ecift.android", store.getDataString());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() {
        BaseActivity app = settings();
        tap(app, "logout");
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppDriver.screen(app) instanceof LoginFragment);
        // Logging out also ends the session on the server, which the wait checks through the
        // session count.
        TestBackend.await(() -> TestBackend.state().get("sessions").getAsInt() == 0);
    }

    @Test
    public void deleteProfileWithThePasswordLogsOut() {
        BaseActivity app = deleteProfile("anna-pass-1");
        TestBackend.await(() -> AppDriver.screen(app) instanceof LoginFragment);
        // The correct password removes Anna from the server's users.
        assertNull(user(TestBackend.ANNA));
        AppDriver.settle();
        assertTrue(AppDriver.showingDialogs().isEmpty());

        // Logging in again with the deleted account fails and the login screen stays.
        AppDriver.login(app, TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof LoginFragment);
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void deleteProfileWithAWrongPasswordShowsTheServersMessage() {
        BaseActivity app = deleteProfile("wrong-pass");
        // A wrong password keeps the user on the delete screen and shows the server's own error
        // text.
        TestBackend.await(() -> AppDriver.visibleTexts(app).contains("The password is wrong."));
        assertTrue(AppDriver.screen(app) instanceof DeleteProfileFragment);
        assertNotNull(user(TestBackend.ANNA));
    }

    @Test
    public void notificationSettingsAreReadChangedAndSaved() {
        BaseActivity app = settings();
        tap(app, "notifications");
        NotificationsFragment notifications = (NotificationsFragment) AppDriver.screen(app);
        // The checkboxes show server values only once loaded() is true; reading them earlier could
        // give defaults.
        TestBackend.await(() -> loaded(notifications));
        // seeded: new visitors off, messages on; every push type on
        assertFalse(checkbox(notifications, "newslettersetting_new_visitors").isChecked());
        assertTrue(checkbox(notifications, "newslettersetting_messages").isChecked());
        assertTrue(checkbox(notifications, "smile").isChecked());
        // Each tap flips one checkbox: visitors on, messages off, smile push off.
        tap(app, "newslettersetting_new_visitors");
        tap(app, "newslettersetting_messages");
        tap(app, "smile");
        Toolbar toolbar = app.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.save).isVisible());
        // Saving sends the changes and returns to the settings screen.
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        TestBackend.await(() -> AppDriver.screen(app) instanceof SettingsFragment);
        JsonObject newsletter = user(TestBackend.ANNA).getAsJsonObject("newsletter");
        // The server stores the e-mail settings as "1" or "0" strings.
        assertEquals("1", newsletter.get("newslettersetting_new_visitors").getAsString());
        assertEquals("0", newsletter.get("newslettersetting_messages").getAsString());
        tap(app, "notifications");
        NotificationsFragment again = (NotificationsFragment) AppDriver.screen(app);
        TestBackend.await(() -> loaded(again));
        // Reopening shows the saved values, including the smile push setting, which has no e-mail
        // field.
        assertTrue(checkbox(again, "newslettersetting_new_visitors").isChecked());
        assertFalse(checkbox(again, "smile").isChecked());
    }

    @Test
    public void settingsShowTheServersEmailChoiceOnANewDevice() {
        BaseActivity app = settings();
        tap(app, "notifications");
        NotificationsFragment notifications = (NotificationsFragment) AppDriver.screen(app);
        TestBackend.await(() -> loaded(notifications));
        ListView list = notifications.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Unchecks every e-mail setting that is on, so after saving all of them are off.
            if (item instanceof CheckBoxPreference && ((CheckBoxPreference) item).getKey().startsWith("newslettersetting_") && ((CheckBoxPreference) item).isChecked()) {
                tap(app, ((CheckBoxPreference) item).getKey());
            }
        }
        ((Toolbar) app.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        TestBackend.await(() -> AppDriver.screen(app) instanceof SettingsFragment);
        // Nothing is stored on this device any more; the settings ask the server, where every e-mail is off.
        app.getSharedPreferences(SettingsFragment.NOTIFICATIONS_PREFERENCES + SessionManager.getUserIdCrypted(), Context.MODE_PRIVATE).edit().clear().commit();
        open(app);
        // With every e-mail off on the server, the summary of the notifications entry falls back
        // to the push status text.
        TestBackend.await(() -> app.getString(R.string.pushsettingsvc_status_push).equals(preference(app, "notifications").getSummary().toString()));
    }

    @Test
    public void passcodeIsSetCheckedAtStartAndTurnedOff() {
        BaseActivity app = settings();
        tap(app, "passcode_active");
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.passcodevc_title_set)));
        // The same PIN is entered twice, once to set it and once to confirm it.
        pin(app, "passcode_settings", "1357");
        pin(app, "passcode_settings", "1357");
        assertTrue(((CheckBoxPreference) preference(app, "passcode_active")).isChecked());

        // After a restart the passcode check is shown at launch, found by its fragment tag.
        BaseActivity restarted = AppDriver.restart();
        assertNotNull(restarted.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS));
        pin(restarted, PasscodeFragment.TYPE_CHECK_ACCESS, "1357");
        // A correct PIN removes the check screen.
        assertNull(restarted.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS));

        open(restarted);
        tap(restarted, "passcode_active");
        assertTrue(AppDriver.visibleTexts(restarted).contains(restarted.getString(R.string.passcodevc_title_turnoff)));
        // Turning the passcode off asks for the current PIN, and afterwards a restart shows no
        // check.
        pin(restarted, "passcode_settings", "1357");
        assertFalse(((CheckBoxPreference) preference(restarted, "passcode_active")).isChecked());
        assertNull(AppDriver.restart().getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS));
    }

    @Test
    public void fiveWrongPinsLogOut() {
        BaseActivity app = settings();
        tap(app, "passcode_active");
        pin(app, "passcode_settings", "2468");
        pin(app, "passcode_settings", "2468");
        BaseActivity restarted = AppDriver.restart();
        // Attempts 1 to 3 show the failed-attempt warning with their count; attempt 4 shows the
        // last-attempt warning.
        for (int i = 1; i <= 4; i++) {
            pin(restarted, PasscodeFragment.TYPE_CHECK_ACCESS, "1111");
            assertTrue(AppDriver.visibleTexts(restarted).toString(), AppDriver.visibleTexts(restarted).contains(i == 4
                    ? restarted.getString(R.string.passcodevc_warning_lastattempt)
                    : restarted.getString(R.string.passcodevc_warning_failedattempt, i)));
        }
        // The fifth wrong PIN logs out to the login screen, and the passcode is no longer required
        // after a restart.
        pin(restarted, PasscodeFragment.TYPE_CHECK_ACCESS, "1111");
        assertTrue(AppDriver.screen(restarted) instanceof LoginFragment);
        assertNull(AppDriver.restart().getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS));
    }

    // ---- helpers

    private static BaseActivity settings() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        open(app);
        return app;
    }

    /** The settings entry of the drawer. */
    public static void open(BaseActivity app) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        // Same drawer walk as in the messages tests: start after the headers, click the row whose
        // fragment is SettingsFragment.
        for (int i = drawer.getHeaderViewsCount(); i < drawer.getAdapter().getCount(); i++) {
            if (((NavigationItem) drawer.getAdapter().getItem(i)).getFragmentName().equals(SettingsFragment.class.getName())) {
                drawer.performItemClick(null, i, i);
            }
        }
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof SettingsFragment);
    }

    /** Taps the row of a preference of the preference screen shown. */
    public static void tap(BaseActivity app, String key) {
        // Works on whatever preference screen is current, so it serves both settings and
        // notifications.
        ListView list = ((com.elbeVia.utils.preference.PreferenceFragment) AppDriver.screen(app)).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // A fresh row view from the adapter is passed along with the position and id, so
                // the click reaches the preference as a tapped row would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                AppDriver.settle();
                return;
            }
        }
        // Reached only if no row has that key.
        throw new AssertionError("no preference " + key);
    }

    private static Preference preference(BaseActivity app, String key) {
        // Looks the key up on the current preference screen; unknown keys give null.
        return ((com.elbeVia.utils.preference.PreferenceFragment) AppDriver.screen(app)).findPreference(key);
    }

    private static CheckBoxPreference checkbox(NotificationsFragment fragment, String key) {
        return (CheckBoxPreference) fragment.findPreference(key);
    }

    /** The screen has applied what the server sent once its checkboxes take changes. */
    private static boolean loaded(NotificationsFragment fragment) {
        return checkbox(fragment, "smile").getOnPreferenceChangeListener() != null;
    }

    private static void button(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the given button of the newest AlertDialog, then lets the resulting work run.
        dialog.getButton(which).performClick();
        AppDriver.settle();
    }

    /** Types a PIN on the keypad of the passcode screen. */
    private static void pin(BaseActivity app, String tag, String digits) {
        Fragment passcode = app.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no passcode screen " + tag, passcode);
        TextView hidden = passcode.getView().findViewById(R.id.edit_hidden);
        // Waits until the hidden field is empty, meaning the screen has cleared the previous entry
        // and takes new digits.
        TestBackend.await(() -> hidden.getText().length() == 0);
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit character into its key index, e.g. '7' gives keys[7]; digits
            // must be 0 to 9.
            View key = passcode.getView().findViewById(keys[c - '0']);
            key.performClick();
        }
        AppDriver.settle();
    }

    private static BaseActivity deleteProfile(String password) {
        BaseActivity app = settings();
        ListView list = ((SettingsFragment) AppDriver.screen(app)).getListView();
        // the last footer: delete profile (offered to members who are not premium)
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        AppDriver.settle();
        DeleteProfileFragment delete = (DeleteProfileFragment) AppDriver.screen(app);
        TextView field = delete.getView().findViewById(R.id.etCurrentPass);
        View button = delete.getView().findViewById(R.id.btn_delete_profile);
        // The delete button stays disabled until a password is typed.
        assertFalse(button.isEnabled());
        field.setText(password);
        assertTrue(button.isEnabled());
        // No settle here; callers wait for the result themselves.
        button.performClick();
        return app;
    }

    private static JsonObject user(String email) {
        // Returns the server user with this e-mail, or null once the account is deleted.
        for (var u : TestBackend.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equals(email)) return u.getAsJsonObject();
        }
        return null;
    }
}
