package com.elbeVia.main;

import android.app.Application;
import android.content.Context;

import com.elbeVia.main.logger.EventLogger;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.volley.VolleyInstance;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class EciftApplication extends Application {

    private static final String TAG = "EciftApplication";

    private static EciftApplication instance;

    /**
     * Null until onCreate runs. It is volatile so other threads see the assigned context.
     */
    public static volatile Context applicationContext;
    private static EventLogger eventLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts Firebase from its string resources unless FirebaseInitProvider already has.
        FirebaseApp.initializeApp(this);
        // Enabled first, so failures in the setup steps below are collected.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        instance = this;
        // Runs before EventLogger is built, because FirebaseLogger's constructor already logs
        // APP_OPEN with session params.
        SharedPreferencesInstance.getInstance().Initialize(getApplicationContext());
        initFacebook();
        // Setting up the application context
        applicationContext = getApplicationContext();
        eventLogger = new EventLogger(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets Volley release memory when the system reports low memory.
        VolleyInstance.getInstance(getApplicationContext()).freeMemory();
    }

    private void initFacebook() {
        // Reads the app id and client token from the manifest; the loggers need the SDK started.
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static EciftApplication getInstance() {
        return instance;
    }

    public static EventLogger getEventLogger() {
        return eventLogger;
    }
}
