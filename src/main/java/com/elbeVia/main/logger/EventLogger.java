/*
 * Fans each analytics call out to the Facebook logger and then the Firebase logger, so callers
 * deal with a single IEventLogger. The application's onCreate builds it once, after the Facebook
 * SDK has started. Constructing it builds both loggers, and that already sends Firebase's app-open
 * event. No call catches exceptions, so a failure in the Facebook logger keeps the Firebase logger
 * from receiving that call.
 */
package com.elbeVia.main.logger;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventLogger implements IEventLogger {

    private final Application application;
    /**
     * The order of this list is the order in which every call reaches the loggers.
     */
    private final List<BaseLogger> loggers = new ArrayList<>();
    private boolean initialized = false;

    public EventLogger(Application application) {
        this.application = application;
        initComponents();
    }

    /**
     * Only the constructor calls this, so the initialized flag just guards against adding the
     * loggers twice.
     */
    private void initComponents() {
        if (initialized) return;

        loggers.add(new FacebookLogger(application));
        loggers.add(new FirebaseLogger(application));

        initialized = true;
    }

    @Override
    public void onLogInEvent() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.onLogInEvent();
        }
    }

    @Override
    public void onLogOutEvent() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.onLogOutEvent();
        }
    }

    @Override
    public void onRegistrationEvent() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.onRegistrationEvent();
        }
    }

    @Override
    public void onRegistrationCompletedEvent() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.onRegistrationCompletedEvent();
        }
    }

    @Override
    public void onMessageSendEvent() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.onMessageSendEvent();
        }
    }

    @Override
    public void customEvent(String eventName, double value, Map<String, Object> params) {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.customEvent(eventName, value, params);
        }
    }

    @Override
    public void customEvent(String eventName, Map<String, Object> params) {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.customEvent(eventName, params);
        }
    }

    @Override
    public void activate() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.activate();
        }
    }

    @Override
    public void deactivate() {
        if (!isLoggable()) return;

        for(BaseLogger logger : loggers) {
            logger.deactivate();
        }
    }

    /**
     * Always true here, so each guard above lets every call through.
     */
    private boolean isLoggable() {
        return true;
    }
}
