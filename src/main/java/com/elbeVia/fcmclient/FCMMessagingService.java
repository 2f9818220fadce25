/*
 * Receives push data and device tokens from Firebase Cloud Messaging, and sends this device's
 * token registration to the backend. The static helpers start the service with an ACTION_REGISTER
 * intent. getStartCommandIntent and handleIntent route that intent to register(), and every other
 * intent goes to the library. An incoming data message is mapped onto PushMessage and given a
 * title and text fallback. It is then dropped if it is for another user, has no type, or is a
 * limit or campaign notice for a premium user; some types are enriched by API calls in loadExtras
 * before Util.sendNotification shows them. The token and the disabled message types are kept in
 * SharedPreferences under keys ending in the crypted user id.
 */
package com.elbeVia.fcmclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elbeVia.R;
import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.responses.MessageMainResponseGson;
import com.elbeVia.gsonModels.responses.SetfieldMainResponseGson;
import com.elbeVia.gsonModels.responses.ShowIceBreakerMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.retrofit.RestClient;
import com.elbeVia.retrofit.requestmodels.FcmMessageTypes;
import com.elbeVia.retrofit.requestmodels.FcmTokenRegisterModel;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.SharedPreferencesInstance;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.SetfieldRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ShowIcebreakerRequestHolder;
import com.elbeVia.volley.requestHolders.messages.ShowMessageRequestHolder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = FCMMessagingService.class.getSimpleName();

    /**
     * The fully qualified class name makes the action string unique to this service, so
     * handleIntent can tell its own intents from the library's.
     */
    private static final String ACTION_BASE = FCMMessagingService.class.getName();

    private static final String EXTRA_USER_ID_CRYPTED              = "extra_user_id_crypted";
    private static final String EXTRA_OPERATION                    = "extra_operation";
    private static final String EXTRA_DISABLED_MESSAGE_TYPES       = "extra_message_types";

    /**
     * Used by onMessageReceived to turn the data map into a PushMessage.
     */
    ObjectMapper mapper = new ObjectMapper();

    private static final String ACTION_REGISTER = ACTION_BASE + ".ACTION_REGISTER";

    /**
     * Starts a registration with operation "register" for the given user; register() reads that
     * user's stored token.
     */
    public static void resume(Context context, String userIdCrypted){
        start(context, ACTION_REGISTER, params()
                .put(EXTRA_USER_ID_CRYPTED, userIdCrypted)
                .put(EXTRA_OPERATION, "register")
                .build());
    }

    /**
     * Same request as resume, with operation "suspend" sent to the backend instead.
     */
    public static void suspend(Context context, String userIdCrypted){
        start(context, ACTION_REGISTER, params()
                .put(EXTRA_USER_ID_CRYPTED, userIdCrypted)
                .put(EXTRA_OPERATION, "suspend")
                .build());
    }

    private static BundleBuilder params() {
        return new BundleBuilder();
    }


    /**
     * Fluent helper: each put writes into the same Bundle and returns this builder, and build
     * hands back that Bundle itself, not a copy.
     */
    private static class BundleBuilder {
        final Bundle bundle;

        public BundleBuilder(){
            bundle = new Bundle();
        }

        public Bundle build() {
            return bundle;
        }

        public BundleBuilder put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public BundleBuilder put(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public BundleBuilder put(String key, ArrayList<String> value) {
            bundle.putStringArrayList(key, value);
            return this;
        }
    }

    /**
     * Uses an explicit component, so the intent always reaches this service, where handleIntent
     * dispatches on the action.
     */
    public static void start(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, FCMMessagingService.class);
        intent.setAction(action);
        intent.putExtras(extras);
        context.startService(intent);
    }

    /**
     * The key depends on the user who is logged in now, e.g. user id "u1" gives
     * "fcm_disabled_message_types_u1", so it has to be called while the intended user's session is
     * active.
     */
    public static void applySettingsSharedPreferencesOnly(ArrayList<String> disabledMessageTypes) {
        SharedPreferencesInstance
                .putStringArrayList("fcm_disabled_message_types_" + SessionManager.getUserIdCrypted(), disabledMessageTypes);
    }

    /**
     * Returns an empty list, not null, when nothing was stored for the current user.
     */
    public static List<String> loadDisabledNotificationTypes() {
        // Reads the same per-user key that applySettingsSharedPreferencesOnly writes.
        return SharedPreferencesInstance.
                getStringArrayList("fcm_disabled_message_types_" + SessionManager.getUserIdCrypted(), null);
    }

    public static void applySettings(Context context, boolean enabled, ArrayList<String> disabledMessageTypes) {
        // The types are stored before the service starts because register() takes the disabled
        // types from preferences, not from the intent extra.
        applySettingsSharedPreferencesOnly(disabledMessageTypes);

        // enabled maps to operation "register", disabled to "delete".
        start(context, ACTION_REGISTER, params()
                .put(EXTRA_USER_ID_CRYPTED, SessionManager.getUserIdCrypted())
                .put(EXTRA_OPERATION, enabled ? "register" : "delete")
                .put(EXTRA_DISABLED_MESSAGE_TYPES, disabledMessageTypes)
                .build());
    }

    /**
     * The messaging library hands on only the events it queued itself; ACTION_REGISTER is handled
     * as it came.
     */
    @Override
    protected Intent getStartCommandIntent(Intent intent) {
        return ACTION_REGISTER.equals(intent.getAction()) ? intent : super.getStartCommandIntent(intent);
    }

    /**
     * Runs on the library's worker thread, so the registration is sent synchronously.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (ACTION_REGISTER.equals(intent.getAction())) {
            register(intent.getStringExtra(EXTRA_USER_ID_CRYPTED), intent.getStringExtra(EXTRA_OPERATION));
        } else {
            super.handleIntent(intent);
        }
    }

    /**
     * The library's new device token is kept under the user's key, where NotificationsFragment
     * reads it too, and registered for the logged-in user; logged out, it waits under the bare
     * prefix for the next login.
     */
    @Override
    public void onNewToken(String token) {
        String userIdCrypted = SessionManager.isLoggedIn() ? SessionManager.getUserIdCrypted() : "";
        SharedPreferencesInstance.putString(SharedPreferencesInstance.KEY_FCM_TOKEN_PREFIX + userIdCrypted, token);
        if (!userIdCrypted.isEmpty()) resume(this, userIdCrypted);
    }

    /**
     * Sends the user's token with the operation and the message types not disabled; a register
     * takes over a token that came while logged out.
     */
    private void register(String userIdCrypted, String operation) {
        // The bare prefix key holds a token that onNewToken stored while nobody was logged in.
        String waiting = SharedPreferencesInstance.getString(SharedPreferencesInstance.KEY_FCM_TOKEN_PREFIX, null);
        // Only a "register" for a real user adopts the waiting token: it is copied to prefix +
        // user id, then the bare key is cleared so no other user adopts it later.
        if (waiting != null && "register".equals(operation) && !userIdCrypted.isEmpty()) {
            SharedPreferencesInstance.putString(SharedPreferencesInstance.KEY_FCM_TOKEN_PREFIX + userIdCrypted, waiting);
            SharedPreferencesInstance.putString(SharedPreferencesInstance.KEY_FCM_TOKEN_PREFIX, null);
        }
        // "suspend" and "delete" use whatever token is already stored for this user; if none is
        // stored, nothing is sent.
        String token = SharedPreferencesInstance.getString(SharedPreferencesInstance.KEY_FCM_TOKEN_PREFIX + userIdCrypted, null);
        if (token == null) {
            Log.w(TAG, "fcm " + operation + " skipped: no token yet for uid: " + userIdCrypted);
            return;
        }
        // Works on a new list so removeAll leaves the list from getAll untouched; e.g. all types
        // [message, smile, new_visitors] with smile disabled gives "message,new_visitors".
        List<String> messageTypes = new ArrayList<>(FcmMessageTypes.getAll());
        messageTypes.removeAll(loadDisabledNotificationTypes());
        FcmTokenRegisterModel registerModel = new FcmTokenRegisterModel();
        registerModel.setToken(token);
        registerModel.setEnvironment("live");
        registerModel.setMessage_types(String.join(",", messageTypes));
        registerModel.setOperation(operation);
        try {
            // execute() blocks until the response arrives; only the HTTP status code is logged,
            // and a non-success code is not acted on.
            Log.d(TAG, "fcm " + operation + ": " + RestClient.api().postFcmRegister(registerModel).execute().code());
        } catch (IOException e) {
            // An I/O failure is logged and the request is not retried.
            Log.w(TAG, "fcm " + operation + " failed: " + e.getMessage());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages with a data payload are handled; a notification-only message is ignored
        // here.
        if (remoteMessage.getData().size() > 0) {
            Log.v(TAG, "fcm received:" + remoteMessage.getData());
            // Jackson matches data keys to PushMessage field names; keys it does not know are
            // ignored because of the class annotation.
            PushMessage message = mapper.convertValue(remoteMessage.getData(), PushMessage.class);
            // The notification body is used only when the data payload carried no message_text.
            if(message.message_text == null && remoteMessage.getNotification() != null &&
                    remoteMessage.getNotification().getBody() != null){
                message.message_text = remoteMessage.getNotification().getBody();
            }
            // The title falls back from the data payload to the notification title and then to the
            // app name, so it is never null when handleMessage is called from here.
            if (message.message_title_received == null) {
                if (remoteMessage.getNotification() != null &&
                        remoteMessage.getNotification().getTitle() != null) {
                    message.message_title_received = remoteMessage.getNotification().getTitle();
                } else {
                    message.message_title_received = getString(R.string.app_name);
                }
            }
            handleMessage(message);
        }
    }

    public void handleMessage(PushMessage pushMessage) {
        // A message without a receiver id passes this check for any logged-in user.
        if (pushMessage.message_receiver_id_crypted != null && ! pushMessage.message_receiver_id_crypted.equals(SessionManager.getUserIdCrypted())) {
            Log.d(TAG, "fcm not for active user, recipient id is \n" + pushMessage.message_receiver_id_crypted + "\n, active used id is \n" + SessionManager.getUserIdCrypted());
            return;
        }

        // This check must come before the switches below, because switching on a null String
        // throws a NullPointerException.
        if (pushMessage.type == null) {
            Log.w(TAG, "ignored fcm without type for uid: " + SessionManager.getUserIdCrypted());
            return;
        }

        if (shouldIgnoreForPremium(pushMessage.type))
            return;

        Bundle bundle = new Bundle();
        // Types that need no API data keep an empty bundle.
        if (requestMessageFromApi(pushMessage.type)) {
            bundle = loadExtras(this, pushMessage);
        }
        Util.sendNotification(this, pushMessage, bundle);
    }

    /**
     * Returns true for six types that refer to a message or partner. Every other type, including
     * unknown ones, returns false; fcmType must not be null.
     */
    public static boolean requestMessageFromApi(String fcmType) {
        switch (fcmType) {
            case "smile":
            case "icebreaker":
            case "message":
            case "photo_release":

            case "smile_back":
            case "icebreaker_back":
                return true;

            case "smile_limit_waiting":
            case "icebreaker_limit_waiting":
            case "message_limit_waiting":
            case "approval_picture":
            case "approval_field":
            case "new_partners":
            case "new_visitors":
            case "campaign_special":
                return false;

        }

        return false;
    }

    /**
     * The limit-waiting and campaign notices are suppressed for premium users; non-premium users
     * and all other types are never ignored.
     */
    public static boolean shouldIgnoreForPremium(String fcmType) {

        switch (fcmType) {
            case "icebreaker_limit_waiting":
            case "smile_limit_waiting":
            case "message_limit_waiting":
            case "campaign_special":
                if (SessionManager.isUserPremium()) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Returns the extras for a notification: "message" and "profile" as JSON, a RESTRICTED flag
     * with its raw JSON, or icebreaker data. It returns an empty bundle when nothing could be
     * loaded.
     */
    public static Bundle loadExtras(Context context, PushMessage pushMessage) {
        Bundle res = new Bundle();
        if(pushMessage == null || pushMessage.type == null || pushMessage.message_id_crypted == null) {
            Log.w(TAG, "skip load msg: fcm, fcm_type or message_id is null");
            return res;
        }

        // A single ErrorResult is shared by all three requests; only the first request's error is
        // inspected, and only right after that request.
        VolleyClientUtils.ErrorResult errorResult = new VolleyClientUtils.ErrorResult();
        MessageMainResponseGson messageResp = (MessageMainResponseGson) VolleyClientUtils.synchronousRequest(new ShowMessageRequestHolder(context, pushMessage.message_id_crypted), errorResult);
        if (messageResp != null && messageResp.isSuccess()) {
            MessageGson message = messageResp.response.message;
            ProfileGson profile = message.partner;
            // The message and its partner profile are stored as JSON strings for the notification
            // to use.
            res.putString("message", Util.toJson(message));
            res.putString("profile", Util.toJson(profile));
        } else {
            Log.d(TAG, "message_id_crypted not found/failed: " + pushMessage.message_id_crypted);
            if (errorResult.error != null && errorResult.error.networkResponse != null) {
                String json = new String(errorResult.error.networkResponse.data, StandardCharsets.UTF_8);
                int code = errorResult.error.networkResponse.statusCode;
                Log.d(TAG, "code=" + code + "," + "response= " + json);
                // The restricted flag is set only for type "message" with a 403 whose body
                // contains "premium_membership_necessary"; the raw body goes along as
                // RESTRICTED_DATA.
                if (pushMessage.type.equals("message") && code == 403 && json.contains("premium_membership_necessary")) {
                    res.putBoolean("RESTRICTED", true);
                    res.putString("RESTRICTED_DATA", json);
                }
            } else {
                Log.w(TAG, "failed to load message_id_crypted (network response null or missing)");
            }
        }

        // Icebreaker types fetch the forfeit set and the sender's icebreaker data even when the
        // message request above failed.
        switch (pushMessage.type) {
            case "icebreaker":
            case "icebreaker_back":
                SetfieldMainResponseGson forfeit = (SetfieldMainResponseGson) VolleyClientUtils.synchronousRequest(new SetfieldRequestHolder(context, "icebreaker.forfeit"), errorResult);
                if (forfeit != null) {
                    // Only the first returned set is kept.
                    res.putString("forfeit", Util.toJson(forfeit.response.sets.get(0)));
                }

                // The icebreaker data is requested for the sender of the push.
                ShowIceBreakerMainResponseGson response = (ShowIceBreakerMainResponseGson) VolleyClientUtils.synchronousRequest(new ShowIcebreakerRequestHolder(context, pushMessage.message_sender_id_crypted), errorResult);
                if (response != null) {
                    res.putString("show_response", Util.toJson(response.response));
                }
                break;
        }

        return res;
    }
}
