/*
 * Sends the app's events to Facebook App Events through one AppEventsLogger made from the
 * facebook_app_id string. Login, logout and completed registration carry the session parameters,
 * registration carries none, and message sends and deactivate do nothing. Custom events pass the
 * caller's map as is, without session parameters.
 */
package com.elbeVia.main.logger;

import android.app.Application;

import com.elbeVia.R;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class FacebookLogger extends BaseLogger {

    private static final String LOGIN_EVENT = "login";
    private static final String LOGOUT_EVENT = "logout";
    private static final String REGISTRATION_EVENT = "sign_up";
    private static final String REGISTRATION_COMPLETED_EVENT = "sign_up_completed";
    private final AppEventsLogger instance;

    public FacebookLogger(Application application) {
        super(application);
        // Needs the Facebook SDK already initialized, which the application does before it builds
        // the EventLogger.
        instance = AppEventsLogger.newLogger(application, application.getString(R.string.facebook_app_id));
    }

    @Override
    public void onLogInEvent() {
        logEvent(LOGIN_EVENT, getSessionParams());
    }

    @Override
    public void onLogOutEvent() {
        logEvent(LOGOUT_EVENT, getSessionParams());
    }

    @Override
    public void onRegistrationCompletedEvent() {
        logEvent(REGISTRATION_COMPLETED_EVENT, getSessionParams());
    }

    @Override
    public void onRegistrationEvent() {
        // Null params give an empty Bundle through toBundle.
        logEvent(REGISTRATION_EVENT, null);
    }

    @Override
    public void onMessageSendEvent() {
    }

    @Override
    protected void logEvent(String eventName, Map<String, Object> params) {
        instance.logEvent(eventName, toBundle(params));
    }

    @Override
    public void customEvent(String eventName, double value, Map<String, Object> params) {
        // This overload passes value to the SDK as its valueToSum, alongside the parameters.
        instance.logEvent(eventName, value, toBundle(params));
    }

    @Override
    public void customEvent(String eventName, Map<String, Object> params) {
        instance.logEvent(eventName, toBundle(params));
    }

    @Override
    public void activate() {
        AppEventsLogger.activateApp(
                application,
                application.getString(R.string.facebook_app_id));
    }

    @Override
    public void deactivate() {
    }
}
