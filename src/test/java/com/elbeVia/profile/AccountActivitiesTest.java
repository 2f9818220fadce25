/*
 * Tests the account activities that the settings screen starts: security code, photo sharing,
 * e-mail change and password change. setUp resets the backend, logs ANNA in and opens the
 * settings; start taps a settings key, reads the Intent the app asked to start, checks its target
 * class and builds that activity with it. Edits go through the activity's second menu item, and
 * success is judged by the activity finishing and by the user record with id 1001 in the backend
 * state, sometimes also by the profile kept in the session. Failures are seen as a "Fail" toast
 * with the activity left open.
 */
package com.elbeVia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elbeVia.R;
import com.elbeVia.fragments.settings.SettingsScreensTest;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account activities that the settings screen starts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivitiesTest {

    /**
     * The logged-in main activity; start taps the settings shown in it, so setUp must open them
     * first.
     */
    private BaseActivity app;

    @Before
    public void setUp() {
        TestBackend.reset();
        app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        SettingsScreensTest.open(app);
    }

    @Test
    public void securityCodeIsShown() {
        SecurityCodeActivity activity = start("security_code", SecurityCodeActivity.class);
        assertEquals("4711-2093", ((TextView) activity.findViewById(R.id.tv_security_code_value)).getText().toString());
    }

    @Test
    public void photoSharingChoiceIsSaved() {
        PhotoSharingActivity activity = start("photosharing", PhotoSharingActivity.class);
        View premium = activity.findViewById(R.id.rctPremium), decide = activity.findViewById(R.id.rctDecide);
        // At first "decide" is checked; touching "premium" moves the check, so the two act as a
        // single choice.
        assertTrue(checked(decide) && !checked(premium));
        touch(premium);
        assertTrue(checked(premium) && !checked(decide));
        save(activity, activity.chooseActivitiesMenuItem2);
        TestBackend.await(activity::isFinishing);
        // The choice is stored both on the server and in the session's profile.
        assertEquals("yes", user().get("photo_release_all").getAsString());
        assertEquals("yes", SessionManager.getUserProfile().userPhotoReleaseAll);
    }

    @Test
    public void emailChangeIsRequestedResentAndCancelled() {
        ProfileEmailChangeActivity activity = start("email", ProfileEmailChangeActivity.class);
        // The form is shown only after the current data has loaded, so the test waits for it
        // before reading the fields.
        TestBackend.await(() -> activity.findViewById(R.id.flMain).isShown());
        assertEquals(TestBackend.ANNA, ((TextView) activity.findViewById(R.id.etCurrentEmail)).getText().toString());
        TextView newEmail = activity.findViewById(R.id.etNewEmail);
        newEmail.setText("anna.new@example");
        // An address without a top-level domain keeps the save item hidden; with ".com" it shows,
        // which save asserts.
        assertFalse(activity.chooseActivitiesMenuItem2.isVisible());
        newEmail.setText("anna.new@example.com");
        // In maintenance the server answers with an error: a "Fail" toast, the activity stays
        // open, and the same form is saved again once maintenance ends.
        TestBackend.server().setMaintenance(true);
        save(activity, activity.chooseActivitiesMenuItem2);
        TestBackend.await(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        TestBackend.server().setMaintenance(false);
        save(activity, activity.chooseActivitiesMenuItem2);
        TestBackend.await(activity::isFinishing);
        // The new address is only pending; it is not yet the account's e-mail.
        assertEquals("anna.new@example.com", user().get("email_pending").getAsString());

        // With a change pending, the same activity shows the confirmation part with the pending
        // address instead of the form.
        ProfileEmailChangeActivity pending = start("email", ProfileEmailChangeActivity.class);
        TestBackend.await(() -> pending.findViewById(R.id.llConfirmation).isShown());
        assertEquals("anna.new@example.com", ((TextView) pending.findViewById(R.id.etNotConfirmedMail)).getText().toString());
        pending.findViewById(R.id.etResend).performClick();
        // The expected texts are built from the same string resources; resend names the new
        // address, cancel names the current one.
        String resent = pending.getString(R.string.edit_email_resent_alert_message, "anna.new@example.com");
        TestBackend.await(() -> AppDriver.visibleTexts(pending).contains(resent));
        pending.findViewById(R.id.etCancelReq).performClick();
        String cancelled = pending.getString(R.string.edit_email_cancel_change_alert_message, TestBackend.ANNA);
        TestBackend.await(() -> AppDriver.visibleTexts(pending).contains(cancelled));
        // Cancelling sets the pending address to JSON null on the server.
        assertTrue(user().get("email_pending").isJsonNull());
    }

    @Test
    public void passwordIsChanged() {
        PasswordChangeActivity activity = start("changepassword", PasswordChangeActivity.class);
        fill(activity, TestBackend.ANNA_PASSWORD, "new-pass-77", "new-pass-77");
        save(activity, activity.chooseActivitiesMenuItem2);
        TestBackend.await(activity::isFinishing);
        assertEquals("new-pass-77", user().get("password").getAsString());
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() {
        PasswordChangeActivity activity = start("changepassword", PasswordChangeActivity.class);
        ((TextView) activity.findViewById(R.id.etCurrentPass)).setText("ann");
        assertFalse(activity.findViewById(R.id.etNewPass).isEnabled());
        fill(activity, TestBackend.ANNA_PASSWORD, "new-pass-77", "new-pass-78");
        save(activity, activity.chooseActivitiesMenuItem2);
        AppDriver.settle();
        // A mismatch is refused with a toast, and the stored password stays the old one.
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(TestBackend.ANNA_PASSWORD, user().get("password").getAsString());

        // An error status (the server's maintenance) is a failure too, not a crash.
        ShadowToast.reset();
        TestBackend.server().setMaintenance(true);
        fill(activity, TestBackend.ANNA_PASSWORD, "new-pass-77", "new-pass-77");
        save(activity, activity.chooseActivitiesMenuItem2);
        TestBackend.await(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    // ---- helpers

    /** Taps the settings entry and starts the activity that it asks for. */
    private <T extends Activity> T start(String key, Class<T> type) {
        SettingsScreensTest.tap(app, key);
        // Robolectric records started activities instead of starting them; this takes the next
        // recorded Intent, whose target class must be the expected activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the same Intent passes its extras, and setup runs the activity up to
        // resumed.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private static void fill(Activity activity, String current, String next, String confirm) {
        ((TextView) activity.findViewById(R.id.etCurrentPass)).setText(current);
        // Fails if entering the current password did not enable the next field.
        assertTrue(activity.findViewById(R.id.etNewPass).isEnabled());
        ((TextView) activity.findViewById(R.id.etNewPass)).setText(next);
        ((TextView) activity.findViewById(R.id.etNewPassConfirm)).setText(confirm);
    }

    private static void save(Activity activity, MenuItem item) {
        assertTrue(item.isVisible());
        // Calls the menu handler directly, as a tap on the visible item would.
        activity.onOptionsItemSelected(item);
    }

    private static boolean checked(View view) {
        return ((android.widget.Checkable) view).isChecked();
    }

    /**
     * Down and up at (5, 5), 50 ms apart, form a tap inside the view.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.settle();
    }

    private static JsonObject user() {
        for (var u : TestBackend.state().getAsJsonArray("users")) {
            // ANNA's record is the user with id 1001.
            if (u.getAsJsonObject().get("id").getAsInt() == 1001) return u.getAsJsonObject();
        }
        // Reached only when no user has id 1001: assertNull on the non-null "missing" fails the
        // test with this message, so the null return is never used.
        assertNull("no user 1001", "missing");
        return null;
    }
}
