package com.elbeVia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elbeVia.R;
import com.elbeVia.fragments.LoginFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.utils.NavigationItem;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.volley.VolleyInstance;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Starts the app the way the launcher does (the Application of the manifest, then its launcher
 * activity) against the backend stand-in, and logs in through the login screen:
 * {@code BaseActivity app = AppDriver.loggedIn(TestBackend.ANNA, TestBackend.ANNA_PASSWORD);}
 */
public final class AppDriver {

    private static ActivityController<? extends Activity> running;

    private AppDriver() {
    }

    /** A fresh, logged-out start of the launcher activity, settled on its first screen. */
    public static BaseActivity launch() {
        TestBackend.server();
        if (running != null) {
            if (running.get().getApplication() == RuntimeEnvironment.getApplication()) {
                running.pause().stop().destroy();
            } else {
                // Left over from an earlier test, whose application is gone: neither it nor its
                // screens may take this test's events, nor lay out again (its window counts as
                // stopped, as that of a closed activity).
                unregister(running.get());
                ViewParent window = running.get().getWindow().getDecorView().getParent();
                if (window != null) ReflectionHelpers.setField(window, "mStopped", true);
            }
            running = null;
        }
        // The session lives in static fields; a new start begins logged out.
        SessionManager.setSession(null, null, null, 0L);
        SessionManager.setUserProfile(null);
        newRequestQueue();
        // The local broadcasts (a static singleton too) start anew, so that screens left over from
        // an earlier test do not take this test's broadcasts, such as "update_matches_data".
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        connectNetwork();
        return start();
    }

    /**
     * Each test has a new application, as a new process would; the Volley queue (a static
     * singleton) starts anew too, so no request of an earlier test, cut off by its end, holds back
     * the same request of this one; those still under way are cancelled, so that their late answers
     * (a lost session, since the server was reset) reach none of this test's screens or requests.
     */
    static void newRequestQueue() {
        try {
            Field field = VolleyInstance.class.getDeclaredField("instance");
            field.setAccessible(true);
            VolleyInstance old = (VolleyInstance) field.get(null);
            if (old != null) {
                old.getRequestQueue().cancelAll(request -> true);
                old.getRequestQueue().stop();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
        FragmentManager fm = subscriber instanceof FragmentActivity ? ((FragmentActivity) subscriber).getSupportFragmentManager()
                : ((Fragment) subscriber).isAdded() ? ((Fragment) subscriber).getChildFragmentManager() : null;
        // Active fragments include those kept for the back stack, which stay attached and subscribed.
        if (fm != null) for (Fragment f : ReflectionHelpers.<List<Fragment>>callInstanceMethod(fm, "getActiveFragments")) if (f != null) unregister(f);
    }

    /** Closes the app's activity and starts it again from the launcher, keeping what is stored. */
    public static BaseActivity restart() {
        running.pause().stop().destroy();
        return start();
    }

    /** Recreates the app's activity with its saved state, as a rotation does. */
    public static BaseActivity recreate() {
        running.recreate();
        settle();
        return (BaseActivity) running.get();
    }

    private static BaseActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        running = controller.setup();
        settle();
        return (BaseActivity) running.get();
    }

    /** Starts the app and logs in; returns once the main screen shows. */
    public static BaseActivity loggedIn(String email, String password) {
        BaseActivity activity = launch();
        login(activity, email, password);
        TestBackend.await(() -> !(screen(activity) instanceof LoginFragment));
        settle();
        return activity;
    }

    /** Types the credentials into the login screen and taps its login button. */
    public static void login(BaseActivity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.edit_user)).setText(email);
        ((TextView) activity.findViewById(R.id.edit_pass)).setText(password);
        View button = activity.findViewById(R.id.btn_login);
        if (!button.isEnabled()) throw new AssertionError("the login button is disabled");
        button.performClick();
    }

    /** Taps the drawer entry of the named screen and returns the screen once it settles. */
    public static Fragment openDrawerEntry(BaseActivity activity, String fragmentName) {
        ListView list = activity.findViewById(R.id.left_drawer);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (((NavigationItem) list.getAdapter().getItem(i)).getFragmentName().equals(fragmentName)) {
                list.performItemClick(null, i, i);
                settle();
                return screen(activity);
            }
        }
        throw new AssertionError("no drawer entry for " + fragmentName);
    }

    /** The screen in the activity's fragment container. */
    public static Fragment screen(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Lets the app's requests be answered, then pending work, delays and animations of the next two
     * seconds run (and the requests these started be answered too).
     */
    public static void settle() {
        answered();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        answered();
    }

    /**
     * Runs the main looper (where Volley delivers) until no request of the app's Volley queue waits
     * for its answer, for at most 20 s; a busy machine answers late, and a tap's result shows only
     * after its answer.
     */
    private static void answered() {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            VolleyInstance volley = ReflectionHelpers.getStaticField(VolleyInstance.class, "instance");
            if (volley == null || System.currentTimeMillis() > end) return;
            Set<?> waiting = ReflectionHelpers.getField(volley.getRequestQueue(), "mCurrentRequests");
            synchronized (waiting) {
                if (waiting.isEmpty()) return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The dialogs open now. */
    public static List<Dialog> showingDialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) open.add(dialog);
        return open;
    }

    /** The texts a user sees: those of the shown views of the window and of open dialogs. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getTransformationMethod() == null ? textView.getText()
                    : textView.getTransformationMethod().getTransformation(textView.getText(), textView);
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Robolectric's default network has no internet capability, which Util.isConnected asks for. */
    private static void connectNetwork() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }
}
