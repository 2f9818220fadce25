/*
 * Sends the app's events to Firebase Analytics, mixing library event names for app open, login and
 * sign-up with its own strings for logout, completed registration and message sends. Each event
 * goes through logEvent, which converts its map with toBundle. Building the logger logs an
 * app-open event at once.
 */
package com.elbeVia.main.logger;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseLogger extends BaseLogger {

    private FirebaseAnalytics instance;

    private final String LOGOUT_EVENT = "logout";
    private final String REGISTRATION_COMPLETED_EVENT = "sign_up_completed";
    private final String MESSAGE_EVENT = "send_message";

    public FirebaseLogger(Application application) {
        super(application);
        instance = FirebaseAnalytics.getInstance(
                application.getApplicationContext());

        logEvent(FirebaseAnalytics.Event.APP_OPEN, getSessionParams());
    }

    @Override
    public void onLogInEvent() {
        logEvent(FirebaseAnalytics.Event.LOGIN, getSessionParams());
    }

    @Override
    public void onLogOutEvent() {
        logEvent(LOGOUT_EVENT, getSessionParams());
    }

    @Override
    public void onRegistrationEvent() {
        logEvent(FirebaseAnalytics.Event.SIGN_UP, null);
    }

    @Override
    public void onRegistrationCompletedEvent() {
        logEvent(REGISTRATION_COMPLETED_EVENT, getSessionParams());
    }

    @Override
    public void onMessageSendEvent() {
        logEvent(MESSAGE_EVENT, getSessionParams());
    }

    @Override
    public void customEvent(String eventName, double value, Map<String, Object> params) {
        // The value is always added; a null map is replaced by a new one. This writes
        // into the caller's map, which must be mutable; a Map.of map throws.
        if (params == null) {
            params = new HashMap<>();
        }
        // For any finite value the double's text has a dot, so toBundle stores this as a string: a
        // value of 5 arrives as "5.0".
        params.put(FirebaseAnalytics.Param.VALUE, value);
        logEvent(eventName, params);
    }

    /**
     * Copies the caller's map, so that map may be immutable or null, and then adds the session
     * parameters after it.
     */
    @Override
    public void customEvent(String eventName, Map<String, Object> params) {
        Map<String, Object> merged = new HashMap<>();

        if (params != null) {
            merged.putAll(params);
        }

        Map<String, Object> sessionParams = getSessionParams();
        if (sessionParams != null) {
            // Session values are put last, so they override a caller key of the same name, such as
            // ecift_user_gender.
            merged.putAll(sessionParams);
        }

        logEvent(eventName, merged);
    }

    @Override
    protected void logEvent(String eventName, Map<String, Object> params) {
        instance.logEvent(eventName, toBundle(params));
    }
}
