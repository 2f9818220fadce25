/*
 * Robolectric tests that drive the app through login against the test backend and check the push
 * token's life cycle and the handling of one incoming push. The service is built directly to
 * deliver onNewToken and onMessageReceived. runStartedServices replays the service starts the app
 * has queued, and those starts carry registration, suspension and deletion to the backend. The
 * push helper reads the member's push record from the backend state, so each step waits with
 * TestBackend.await until the expected operation shows. setUp resets the backend, so every test
 * starts from the same data.
 */
package com.elbeVia.fcmclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elbeVia.R;
import com.elbeVia.fragments.LoginFragment;
import com.elbeVia.fragments.messages.ChatFragment;
import com.elbeVia.fragments.settings.SettingsFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.retrofit.requestmodels.FcmMessageTypes;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.FragmentConstants;
import com.elbeVia.utils.SessionManager;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Push token registration through the service, and a push shown and opened. */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void theTokenIsRegisteredAtLoginSuspendedAtLogoutAndDeletedWhenNotificationsAreSwitchedOff() {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        runStartedServices(); // no token yet: nothing to register
        // The messaging library hands its new token to the service.
        Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("device-token-1");
        runStartedServices();
        // Registration reaches the backend only after the queued start has run, so the wait comes
        // after runStartedServices.
        TestBackend.await(() -> "register".equals(push("operation")));

        SettingsFragment settings = (SettingsFragment) AppDriver.openDrawerEntry(app, SettingsFragment.class.getName());
        // Logout goes through the preference click handler, which shows a confirm dialog; its
        // positive button performs the logout.
        settings.onPreferenceClick(settings.findPreference("logout"));
        AppDriver.settle();
        DialogFragment confirm = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(FragmentConstants.FRAGMENT_SIMPLE_ALERT_DIALOG);
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The session count reaching zero shows the logout request finished before the queued
        // services are run.
        TestBackend.await(() -> TestBackend.state().get("sessions").getAsInt() == 0);
        runStartedServices();
        TestBackend.await(() -> "suspend".equals(push("operation")));

        // After a second login, the stored token must be registered again, along with every
        // message type joined by commas.
        AppDriver.login(app, TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        TestBackend.await(() -> !(AppDriver.screen(app) instanceof LoginFragment));
        AppDriver.settle();
        runStartedServices();
        TestBackend.await(() -> "register".equals(push("operation")));
        assertEquals("device-token-1", push("push_notification_fcm_token"));
        assertEquals(String.join(",", FcmMessageTypes.getAll()), push("push_notification_fcm_message_types"));

        settings = (SettingsFragment) AppDriver.openDrawerEntry(app, SettingsFragment.class.getName());
        // Notifications are switched off by writing the shared preference directly; the main
        // looper is then advanced three seconds so the app's reaction to the change runs before
        // the queued starts are replayed.
        settings.getPreferenceManager().getSharedPreferences().edit().putBoolean(SettingsFragment.NOTIFICATIONS_ACTIVE, false).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        runStartedServices();
        TestBackend.await(() -> "delete".equals(push("operation")));
        // The delete is sent for the same token that was registered.
        assertEquals("device-token-1", push("push_notification_fcm_token"));
    }

    @Test
    public void aTokenThatCameBeforeTheLoginIsRegisteredForTheUserWhoLogsIn() {
        BaseActivity app = AppDriver.launch();
        // The token arrives before anyone is logged in, so it has to be kept and registered once
        // the login below succeeds.
        Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("device-token-2");
        runStartedServices();

        AppDriver.login(app, TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        TestBackend.await(() -> !(AppDriver.screen(app) instanceof LoginFragment));
        AppDriver.settle();
        runStartedServices();
        TestBackend.await(() -> "register".equals(push("operation")));
        assertEquals("device-token-2", push("push_notification_fcm_token"));
        assertEquals(String.join(",", FcmMessageTypes.getAll()), push("push_notification_fcm_message_types"));
    }

    @Test
    public void aMessagePushShowsItsNotificationAndTheTapOpensTheChat() throws Exception {
        BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);
        JsonObject message = null;
        // The message is found by its text prefix; if none matches, message stays null and the
        // lines below throw.
        for (JsonElement m : TestBackend.state().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("text").getAsString().startsWith("Hiking sounds great")) message = m.getAsJsonObject();
        }
        Bundle data = new Bundle();
        data.putString("type", "message");
        data.putString("message_id_crypted", message.get("id_crypted").getAsString());
        data.putString("message_sender_id_crypted", user("ben@example.com").get("id_crypted").getAsString());
        data.putString("message_receiver_id_crypted", user(TestBackend.ANNA).get("id_crypted").getAsString());
        data.putString("message_text", "Hiking sounds great. Coffee this week?");
        // A push may start a new process, where nothing has read the stored profile yet.
        ReflectionHelpers.setStaticField(SessionManager.class, "userProfile", null);
        ReflectionHelpers.setStaticField(SessionManager.class, "profileLoaded", false);
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        // The library calls onMessageReceived on its worker thread; loadExtras blocks on the server.
        Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        // await polls until the worker has ended, so the notification checks run only after
        // onMessageReceived returned.
        worker.start();
        TestBackend.await(() -> !worker.isAlive());

        // The service's notification is looked up under id 0.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hiking sounds great. Coffee this week?", notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent records the started activity in the shadow application
        // instead of launching it.
        notification.contentIntent.send();
        Intent tap = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), tap.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app, tap); // singleTop, on top
        AppDriver.settle();
        assertTrue(AppDriver.screen(app) instanceof ChatFragment);
        // The chat fragment's tag ends with the sender's encrypted id, which ties the opened chat
        // to the sender of the push.
        assertTrue(AppDriver.screen(app).getTag().endsWith(user("ben@example.com").get("id_crypted").getAsString()));
    }

    /** Runs the service starts the app asked for, as the system would. */
    private static void runStartedServices() {
        Intent intent;
        // The loop drains every queued start, including starts queued while earlier ones ran;
        // starts of other services are dropped.
        while ((intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (FCMMessagingService.class.getName().equals(intent.getComponent().getClassName())) {
                // startCommand(0, 1) passes no flags and start id 1, running onStartCommand after
                // onCreate as the system does.
                Robolectric.buildService(FCMMessagingService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private static String push(String key) {
        JsonElement push = user(TestBackend.ANNA).get("push");
        // Returns null when the member has no push record, when the record is JSON null, or when
        // the key is absent.
        return push == null || push.isJsonNull() || !push.getAsJsonObject().has(key) ? null : push.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject user(String email) {
        for (JsonElement u : TestBackend.state().getAsJsonArray("users")) {
            if (email.equals(u.getAsJsonObject().get("email").getAsString())) return u.getAsJsonObject();
        }
        // An unknown email fails the test at once instead of returning null.
        throw new AssertionError("no user " + email);
    }
}
