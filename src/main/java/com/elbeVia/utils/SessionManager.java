/*
 * Keeps the logged-in user's session in static fields backed by SharedPreferences: the session id,
 * its timeout and expiry, the username and password, and the cached profile. A value loads lazily
 * from preferences the first time a getter finds its field null. setSession and setUserProfile
 * each write both the field and preferences in one commit. login sends the credentials and stores
 * the returned session, then either fetches the profile through loadProfileData or reports an
 * incomplete registration. serverLogout and localLogout clear the password and session id but keep
 * the username, and credentials are written through foo and read back through oof.
 */
package com.elbeVia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.fcmclient.FCMMessagingService;
import com.elbeVia.gsonModels.loginModule.LoginResponseGson;
import com.elbeVia.gsonModels.responses.LoginMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.adapters.SharedList;
import com.elbeVia.volley.EciftCookieStore;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.ErrorListenerReference;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;
import com.elbeVia.volley.requestHolders.login.LoginRequestHolder;
import com.elbeVia.volley.requestHolders.login.LogoutRequestHolder;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

public class SessionManager {

    public static final String TAG = "SessionManager";
    /**
     * Becomes true only once a profile has been loaded or set; while it is false, getUserProfile
     * tries preferences again on each call.
     */
    private static boolean       profileLoaded;
    private static ProfileGson   userProfile;

    private static final String USERNAME            = "s1";
    private static final String PASSWORD            = "s2";
    private static final String SESSION_ID          = "sessionId";
    private static final String SESSION_ID_TIMEOUT  = "sessionIdTimeoutMillis";
    private static final String SESSION_ID_EXPIRES  = "sessionIdExpires";
    private static final String USER_PROFILE        = "userProfile";
    private static final String REGISTRATION_RESET  = "registrationReset";

    /**
     * Used when the server reports a negative timeout: 24 hours, which setSession turns into
     * 86,400,000 ms.
     */
    private static final long   DEFAULT_TIMEOUT_SECONDS = TimeUnit.HOURS.toSeconds(24);
    private static final SecureRandom secureRandom = new SecureRandom();

    private static String baseSessionId;
    /**
     * sessionIdTimeoutMillis is a duration, while sessionIdExpires is a System.currentTimeMillis
     * time; an expiry of 0 makes isLoggedIn false.
     */
    private static long sessionIdTimeoutMillis;
    private static long sessionIdExpires;

    private static String username;
    private static String password;

    public interface LoginListener {
        void onLoginSuccess(ProfileGson profile, boolean isZodiac);
        void onIncompleteRegistrationLogin(String user, String pass);
        void onLoginError(String message);
    }

    public interface LogoutListener {
        void onLogoutSuccess();
    }

    /**
     * Timeout rules: a negative value selects the 24-hour default, zero removes the stored timeout
     * and expiry, and a positive value sets the expiry to now plus the timeout.
     */
    public static void setSession(final String username, final String password, final String baseSessionId, long sessionIdTimeoutSeconds) {
        Log.v(TAG, "setSession " + sessionIdTimeoutSeconds);

        if (0 > sessionIdTimeoutSeconds) {
            sessionIdTimeoutSeconds = DEFAULT_TIMEOUT_SECONDS;
        }

        // Switching to a different user first wipes the previous user's profile, passcode, shared
        // lists and cache; passing the current username, as localLogout does, keeps them.
        if (!TextUtils.equals(getUser(), username)) {
            resetUserData();
        }

        SharedPreferences.Editor editor = SharedPreferencesInstance.getSharedPreferencesEditor();

        // A null id, as in logout, is written with putString, which SharedPreferences treats as
        // removing the key, so getSessionId later reads the empty default.
        editor.putString(SESSION_ID, baseSessionId);

        SessionManager.username = username;
        editor.putString(USERNAME, foo(username));

        SessionManager.password = password;
        editor.putString(PASSWORD, foo(password));

        if (0 < sessionIdTimeoutSeconds) {
            // Example: a timeout of 1800 s becomes 1,800,000 ms, and the expiry is set that far
            // after now.
            sessionIdTimeoutMillis = sessionIdTimeoutSeconds * 1000L;
            editor.putLong(SESSION_ID_TIMEOUT, sessionIdTimeoutMillis);

            sessionIdExpires = sessionIdTimeoutMillis + System.currentTimeMillis();
            editor.putLong(SESSION_ID_EXPIRES, sessionIdExpires);
            Log.v(TAG, "session expires: " + sessionIdExpires);
        } else {
            editor.remove(SESSION_ID_TIMEOUT);
            editor.remove(SESSION_ID_EXPIRES);
        }

        // commit writes synchronously before it returns, and the editor is the shared one from
        // SharedPreferencesInstance.
        editor.commit();

        // A null value here makes the next getSessionId reload all session values and credentials
        // from preferences.
        SessionManager.baseSessionId = baseSessionId;
    }

    /**
     * Encodes a string for storage. The UTF-8 bytes are chained by XOR, starting from a random
     * first byte mixed with the length, and a final byte holds the wrapping sum of the plain
     * bytes. Example for "ab" (0x61, 0x62): out[1] = 0x61 ^ out[0], out[2] = 0x62 ^ out[1], and
     * out[3] = 0x61 + 0x62 = 0xC3. The four bytes are then Base64 encoded without padding or line
     * wraps, and null gives null.
     */
    private static String foo(String str) {
        String ret = null;
        if(null != str) {
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[bytes.length + 2];
            // Only the low byte of the length takes part; this byte's value matters only as the
            // first link of the chain.
            out[0] = (byte) ((byte)secureRandom.nextInt(255) ^ bytes.length);
            byte xorVal = 0;
            for(int i = 0; i < bytes.length; i++) {
                out[i+1] = (byte) (bytes[i] ^ out[i]);
                // Despite its name, xorVal accumulates a byte sum that wraps modulo 256, not an
                // XOR.
                xorVal += bytes[i];
            }
            out[out.length - 1] = xorVal;
            ret = Base64.encodeToString(out, Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return ret;
    }

    /**
     * Reverses foo: each plain byte is the XOR of two neighbouring encoded bytes, and the text is
     * returned only when the recomputed byte sum matches the last byte; otherwise, or for null
     * input, the result is null.
     */
    private static String oof(String str) {
        String ret = null;
        if (null != str) {
            byte[] enc = Base64.decode(str, Base64.NO_PADDING | Base64.NO_WRAP);
            byte[] tmp = new byte[enc.length - 2];
            tmp[0] = (byte) ((byte)secureRandom.nextInt(255) ^ enc.length);
            byte xorVal = 0;
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = (byte) (enc[i+1] ^ enc[i]);
                xorVal += tmp[i];
            }
            // A mismatch, such as for a value that foo did not write, yields null, so getCred then
            // finds no credentials.
            if(xorVal == enc[enc.length - 1]) {
                ret = new String(tmp, StandardCharsets.UTF_8);
            }
        }
        return ret;
    }

    public static boolean isLoggedIn() {
        // && evaluates left to right, so hasCredentials and getSessionId load the stored values
        // before sessionIdExpires is compared; an expiry of 0 or one in the past means logged out.
        return hasCredentials() && !TextUtils.isEmpty(getSessionId()) && sessionIdExpires > System.currentTimeMillis();
    }

    public static String getSessionId() {
        // Null means either not loaded yet or cleared by setSession; after a logout the reload
        // gets the empty default, because the key was removed.
        if (baseSessionId == null) {
            baseSessionId = SharedPreferencesInstance.getString(SESSION_ID, "");
            sessionIdTimeoutMillis = SharedPreferencesInstance.getLong(SESSION_ID_TIMEOUT, 0L);
            sessionIdExpires = SharedPreferencesInstance.getLong(SESSION_ID_EXPIRES, 0L);
            getCred();
        }
        return baseSessionId;
    }

    /**
     * Overwrites both fields from preferences, even when only one of them was null.
     */
    private static void getCred() {
        username = oof(SharedPreferencesInstance.getString(USERNAME, null));
        password = oof(SharedPreferencesInstance.getString(PASSWORD, null));
    }

    /**
     * Returns the previous flag and stores the new one, so a call with false reads and clears it
     * in one step.
     */
    public static boolean getSetResetRegistration(boolean resetReg) {
        boolean ret = SharedPreferencesInstance.getBoolean(REGISTRATION_RESET, false);
        SharedPreferencesInstance.getSharedPreferencesEditor().putBoolean(REGISTRATION_RESET, resetReg).commit();
        return ret;
    }

    public static ProfileGson getUserProfile() {
        // An absent or empty stored value returns null, and a parse failure leaves profileLoaded
        // false, so later calls try again.
        if (userProfile == null && !profileLoaded) {
            String json = SharedPreferencesInstance.getString(USER_PROFILE, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    userProfile = Util.fromJson(json, ProfileGson.class);
                    profileLoaded = userProfile != null;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        return userProfile;
    }

    public static void setUserProfile(ProfileGson profile) {
        userProfile = profile;
        profileLoaded = userProfile != null;
        SharedPreferences.Editor editor = SharedPreferencesInstance.getSharedPreferencesEditor();
        if (profile == null) {
            editor.remove(USER_PROFILE);
        } else {
            editor.putString(USER_PROFILE, Util.toJson(profile));
            // A profile at registration step 1 also sets the registration-reset flag in the same
            // commit, and getSetResetRegistration later returns that flag.
            if (1 == profile.userRegisterstepsCompleted) {
                editor.putBoolean(REGISTRATION_RESET, true);
            }
        }
        editor.commit();
    }

    public static void extendSession() {
        // Measures from now using the timeout held in memory; with a timeout of 0 the expiry
        // becomes the current time, so isLoggedIn is false from the next millisecond.
        sessionIdExpires = sessionIdTimeoutMillis + System.currentTimeMillis();
        SharedPreferencesInstance.putLong(SESSION_ID_EXPIRES, sessionIdExpires);
        Log.v(TAG, "session extended to: " + sessionIdExpires);
    }

    public static void localLogout() {
        // Keeps the username, so setSession sees no change of user and does not reset user data,
        // while the password, session id and timeout values are cleared.
        setSession(getUser(), null, null, 0L);
    }

    protected static void resetUserData() {
        // Clears the in-memory and stored profile first, then the stored passcode and its failure
        // count, the shared lists and the cache files.
        setUserProfile(null);

        //reset pass code
        SharedPreferences.Editor editor = SharedPreferencesInstance.getSharedPreferencesEditor();
        editor.putString("passcode", "")
                .putInt("passcodeFailedAttempts", 0).commit();

        // Remove file list from shared preferences
        SharedList.removeAllLists();

        VolleyInstance.getInstance(EciftApplication.getInstance()).removeCacheFiles();
    }

    public static String getUserIdCrypted() {
        if (getUserProfile() == null) {
            return "";
        }

        // Reads the static field, which the getUserProfile call above has just loaded.
        return userProfile.userIdCrypted;
    }

    public static boolean hasCredentials() {
        // Reloads from preferences only when password is null, which after a logout means reading
        // preferences on every call.
        if (null == password) {
            getCred();
        }
        return username != null && password != null;
    }

    public static String getUser() {
        if (null == username) {
            getCred();
        }
        return username;
    }

    public static String getPass() {
        // No lazy load here: this returns null until setSession or getCred has run, either
        // directly or through getSessionId, hasCredentials or getUser.
        return password;
    }

    public static void serverLogout(Context context, final LogoutListener logoutListener, Response.ErrorListener errorListener) {
        // Weak references keep the pending request from holding the listener; if the listener has
        // been collected by the time of success, the callback is skipped but localLogout still
        // runs.
        final WeakReference<LogoutListener> listenerWeakReference = new WeakReference<>(logoutListener);
        final ErrorListenerReference errorListenerReference = new ErrorListenerReference(errorListener);

        // The FCM suspension below runs as soon as the request is queued, not after the server
        // answers.
        VolleyClientUtils.performVolleyTask(new LogoutRequestHolder(context.getApplicationContext()), gson -> {
            localLogout();

            final LogoutListener listener = listenerWeakReference.get();
            if(null != listener) {
                listener.onLogoutSuccess();
            }
        }, errorListenerReference);

        // stop FCM on logout
        FCMMessagingService.suspend(context, getUserIdCrypted());
    }

    public static void login(Context context, String user, String pass, final LoginListener loginListener, Response.ErrorListener errorListener, boolean isZodiac) {
        Context appContext = context.getApplicationContext();
        // A null user or pass falls back to the fields in memory as they are, without the lazy
        // load that getUser and hasCredentials do; an empty result leads to the error branch.
        if (user == null) {
            user = username;
        }
        if (pass == null) {
            pass = password;
        }
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
            if (Util.isConnected(context)) {
                final String finalUser = user;
                final String finalPass = pass;
                final WeakReference<LoginListener> listenerWeakReference = new WeakReference<>(loginListener);
                // Runs when the login response arrives; on success it stores the session with the
                // server's timeout, then loads the profile or reports an incomplete registration.
                Response.Listener<LoginMainResponseGson> listener = gson -> {
                    final LoginListener loginListener1 = listenerWeakReference.get();

                    LoginResponseGson respGson = gson.response.login_response;
                    if(gson.response.success) {

                        setSession(finalUser, finalPass, respGson.sessionId, respGson.timeout);

                        if (respGson.registrationCompleted) {
                            loadProfileData(appContext, loginListener1, errorListener, isZodiac);
                        } else if (null != loginListener1) {
                            loginListener1.onIncompleteRegistrationLogin(finalUser, finalPass);
                        }
                    } else {
                        // On rejection the in-memory username is kept while the password and
                        // session are cleared, so no user data reset happens.
                        setSession(username, null, null, 0L);

                        if (null != loginListener1) {
                            loginListener1.onLoginError(gson.response.login_response.errors.toString());
                        }
                    }
                };

                //reset all cookies
                EciftCookieStore.getInstance().removeAll();

                VolleyClientUtils.performVolleyTask(new LoginRequestHolder(context,  user, pass), listener, new ErrorListenerReference(errorListener));
            } else {
                // The offline and missing-credential cases report to the listener directly and
                // synchronously, and no request is sent.
                loginListener.onLoginError(context.getString(R.string.alert_no_internet_connection_message));
            }
        } else {
            Log.e(TAG, "no login credentials given");
            loginListener.onLoginError(context.getString(R.string.alert_login_error_title));
        }
    }

    public static void loadProfileData(Context context, final LoginListener listener, Response.ErrorListener errorListener, boolean isZodiac) {
        final WeakReference<LoginListener> listenerWeakReference = new WeakReference<>(listener);
        // Stores the fetched profile before notifying, so the listener and getUserProfile see the
        // same object.
        VolleyClientUtils.performVolleyTask(new UserInfoRequestHolder(context), gson -> {
            setUserProfile(gson.response.profile);
            final LoginListener listener2 = listenerWeakReference.get();
            if(null != listener2) {
                listener2.onLoginSuccess(userProfile, isZodiac);
            }
        }, new ErrorListenerReference(errorListener));
    }

    public static boolean isUserPremium() {
        // The membership match ignores case, and without a profile each of these checks returns
        // false.
        return getUserProfile() != null && "premium".equalsIgnoreCase(userProfile.userMembership);
    }

    public static boolean isPaymentForbidden() {
        // True only when a profile exists and forbids payment; no profile means not forbidden.
        return getUserProfile() != null && !userProfile.paymentAllowed;
    }

    /**
     * Check if user is on launch premium mode
     * @return boolean
     */
    public static boolean isUserLaunchPremium() {
        return getUserProfile() != null && "launch_premium".equalsIgnoreCase(userProfile.userMembership);
    }
}
