/*
 * Common contract for the event fan-out and each analytics logger: fixed lifecycle events,
 * free-form custom events, and activate and deactivate hooks.
 */
package com.elbeVia.main.logger;

import java.util.Map;

public interface IEventLogger {

    void onLogInEvent();

    void onLogOutEvent();

    void onRegistrationEvent();

    void onRegistrationCompletedEvent();

    void onMessageSendEvent();

    void customEvent(String eventName, Map<String, Object> params);

    void customEvent(String eventName, double value, Map<String, Object> params);

    void activate();

    void deactivate();
}
