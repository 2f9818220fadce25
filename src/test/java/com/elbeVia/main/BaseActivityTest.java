package com.elbeVia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elbeVia.R;
import com.elbeVia.fragments.ContactsFragment;
import com.elbeVia.fragments.LoginFragment;
import com.elbeVia.fragments.PartnersFragment;
import com.elbeVia.fragments.infoProfiles.ProfileInfoFragment;
import com.elbeVia.fragments.settings.PasscodeFragment;
import com.elbeVia.fragments.settings.SettingsFragment;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.ApiConfiguration;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.NavigationItem;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's start, login, logout and drawer, through the launcher and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        // Resetting before each test keeps the users, sessions and server state of one test from
        // leaking into the next; the logout test, for example, expects exactly 1 session right
        // after its own login.
        TestBackend.reset();
    }

    private static DrawerLayout drawer(BaseActivity app) {
        return app.findViewById(R.id.drawer_layout);
    }

    @Test
    public void appStartsAtTheLoginScreenWithTheDrawerLocked() {
        BaseActivity app = AppDriver.launch();

        assertTrue(AppDriver.screen(app) instanceof LoginFragment);
        // Before login the drawer is locked closed on the start edge, so it cannot be swiped open
        // over the login screen.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(app).getDrawerLockMode(GravityCompat.START));
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.button_login)));
    }

    @Test
    public void loginReachesTheMainScreenWithTheOwnHeaderAndBadges() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);

        assertTrue(AppDriver.screen(app) instanceof PartnersFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer(app).getDrawerLockMode(GravityCompat.START));
        ListView list = app.findViewById(R.id.left_drawer);
        // Child 0 of the drawer list is the header view with the user's name.
        View header = list.getChildAt(0);
        String name = ((TextView) header.findViewById(R.id.tv_profile)).getText().toString();
        assertTrue(name, name.contains("Anna"));
        // The header shows the same display text as the profile stored in the session.
        assertEquals(SessionManager.getUserProfile().userTopnameProfileDisplay, name);

        // The messages row shows the unread count the server reports.
        TestBackend.await(() -> messagesRow(list).getNumber() > 0);
        // Header rows count in the list's positions, so header count + 1 skips the header and the
        // first entry to reach the messages row; messagesRow uses the same index.
        TextView badge = list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.tv_number);
        assertEquals(String.valueOf(messagesRow(list).getNumber()), badge.getText().toString());
    }

    private static NavigationItem messagesRow(ListView list) {
        // Adapter positions include the headers, which is why the header count is added before the
        // offset of 1.
        return (NavigationItem) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
    }

    @Test
    public void wrongPasswordIsAnsweredWithTheServersMessage() {
        BaseActivity app = AppDriver.launch();
        // Prefixing "not-" makes the password wrong while the e-mail stays valid.
        AppDriver.login(app, TestBackend.ANNA, "not-" + TestBackend.ANNA_PASSWORD);
        // Typing while the login is under way leaves the button disabled until the answer.
        ((TextView) app.findViewById(R.id.edit_pass)).append("!");
        // Checked right after typing and before any wait, so the request is still under way.
        assertFalse(app.findViewById(R.id.btn_login).isEnabled());
        // The reappearance of the fragment tagged "login" is taken as the sign that the server's
        // answer has been handled.
        TestBackend.await(() -> app.getSupportFragmentManager().findFragmentByTag("login") != null);
        AppDriver.settle();

        assertTrue(AppDriver.screen(app) instanceof LoginFragment);
        assertTrue(AppDriver.visibleTexts(app).contains("The e-mail address or the password is wrong."));
        // After the failure the button works again and no session is stored.
        assertTrue(app.findViewById(R.id.btn_login).isEnabled());
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void anEmptyPasswordKeepsTheLoginButtonDisabled() {
        BaseActivity app = AppDriver.launch();
        ((TextView) app.findViewById(R.id.edit_user)).setText(TestBackend.ANNA);
        ((TextView) app.findViewById(R.id.edit_pass)).setText("");

        // The e-mail alone is not enough. Setting the text updates the button at once, so no
        // settle is needed between the two checks.
        assertFalse(app.findViewById(R.id.btn_login).isEnabled());
        ((TextView) app.findViewById(R.id.edit_pass)).setText(TestBackend.ANNA_PASSWORD);
        assertTrue(app.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void logoutFromTheSettingsReturnsToTheLoginScreen() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        assertEquals(1, TestBackend.state().get("sessions").getAsInt());
        AppDriver.openDrawerEntry(app, SettingsFragment.class.getName());
        SettingsFragment settings = (SettingsFragment) AppDriver.screen(app);

        // Calls the click handler directly rather than tapping the row, then finds the
        // confirmation dialog by its fragment tag.
        settings.onPreferenceClick(settings.findPreference("logout"));
        AppDriver.settle();
        DialogFragment confirm = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> TestBackend.state().get("sessions").getAsInt() == 0);
        AppDriver.settle();

        assertTrue(AppDriver.screen(app) instanceof LoginFragment);
        assertFalse(SessionManager.isLoggedIn());
        // After logout the drawer is locked closed again, as it was on a fresh start.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(app).getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void aLostSessionShowsOneDialogWhoseOkLeadsToTheLoginScreen() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        // The server forgets the session and the stored password no longer logs in (changed elsewhere).
        SessionManager.setSession(TestBackend.ANNA, "changed-elsewhere", SessionManager.getSessionId(), 600);
        // Resetting the server drops its session, so the next request from the drawer finds the
        // session gone.
        TestBackend.server().reset();
        AppDriver.openDrawerEntry(app, ContactsFragment.class.getName());

        // Counting the dialogs checks that the lost session yields a single dialog rather than
        // several.
        List<Dialog> shown = AppDriver.showingDialogs();
        assertEquals(1, shown.size());
        assertTrue(AppDriver.visibleTexts(app).contains(app.getString(R.string.alert_security_logout_text)));
        ((androidx.appcompat.app.AlertDialog) shown.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();

        assertTrue(AppDriver.screen(app) instanceof LoginFragment);
        assertTrue(AppDriver.showingDialogs().isEmpty());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ListView list = app.findViewById(R.id.left_drawer);

        // Starts after the header rows; each entry is opened in turn, and the top fragment's class
        // name must equal the entry's fragment name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            String fragmentName = ((NavigationItem) list.getAdapter().getItem(i)).getFragmentName();
            AppDriver.openDrawerEntry(app, fragmentName);
            assertEquals(fragmentName, AppDriver.screen(app).getClass().getName());
        }

        // The premium packages (last entry) lie on the back stack above the screen before them.
        app.onBackPressed();
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof SettingsFragment);
    }

    @Test
    public void theDrawerHeaderOpensTheOwnProfile() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        ListView list = app.findViewById(R.id.left_drawer);

        // Position 0 is the header row, clicked with its own view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.settle();

        Fragment profile = AppDriver.screen(app);
        assertTrue(profile instanceof ProfileInfoFragment);
        // The own profile is opened with PROFILE_TYPE 1 in the fragment's arguments.
        assertEquals(1, profile.getArguments().getInt(ProfileInfoFragment.PROFILE_TYPE));
    }

    @Test
    public void restartWhileLoggedInAsksForThePasscodeThenShowsTheMainScreen() {
        AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        // A stored passcode makes the restarted app add the access-check fragment while the main
        // screen lies beneath it.
        SharedPreferencesInstance.putString("passcode", "2468");

        BaseActivity app = AppDriver.restart();

        assertTrue(AppDriver.screen(app) instanceof PartnersFragment);
        assertNotNull(app.getSupportFragmentManager().findFragmentByTag(PasscodeFragment.TYPE_CHECK_ACCESS));
    }

    @Test
    public void anIncompleteRegistrationContinuesOnTheWebLogin() {
        BaseActivity app = AppDriver.launch();
        AppDriver.login(app, TestBackend.FARAH, TestBackend.FARAH_PASSWORD);
        TestBackend.await(() -> AppDriver.screen(app) instanceof BaseActivity.RegistrationFragment);

        assertNull(app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_MAIN));
        assertEquals(ApiConfiguration.URL_LOGIN_WEB, AppDriver.screen(app).getArguments().getString("url"));
    }
}
