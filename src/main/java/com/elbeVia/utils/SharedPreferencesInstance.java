/*
 * Wraps one private SharedPreferences file and a single shared Editor in a lazily created
 * singleton, with static getters and putters that reach them through getInstance. Initialize must
 * run before any getter or putter, because until then both fields are null. Each put method
 * commits synchronously on the shared editor, and lists are stored as JSON strings.
 */
package com.elbeVia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

public class SharedPreferencesInstance {
    public final static String KEY_DISABLED_EMAIL_TYPES = "key_disabled_email_types";

    public final static String KEY_FCM_TOKEN_PREFIX = "fcm_token_";
    public final static String KEY_FCM_DISABLED_MESSAGE_TYPES_PREFIX = "fcm_disabled_message_types_";

    private SharedPreferencesInstance() {

    }

    private static class SharedPreferencesInstanceHolder {

        public static final SharedPreferencesInstance INSTANCE = new SharedPreferencesInstance();

    }

    public static SharedPreferencesInstance getInstance() {
        return SharedPreferencesInstanceHolder.INSTANCE;
    }

    /**
     * An absent key gives a new list holding the defaults, or an empty list when defaults is null;
     * a stored value is parsed as a JSON string array. Each call returns a fresh list, so changing
     * it does not touch preferences.
     */
    public static ArrayList<String> getStringArrayList(String key, String[] defaultValues) {

        ArrayList<String> returnValue = new ArrayList<>();
        String jsonValue = getInstance().getSharedPreferences().getString(key, null);

        if (jsonValue == null) {
            if (defaultValues != null) {
                Collections.addAll(returnValue, defaultValues);
            }
        } else {
            returnValue.addAll(Util.fromJson(jsonValue, new TypeToken<ArrayList<String>>(){}.getType()));
        }

        return returnValue;
    }

    public void Initialize(Context context) {
        sharedPreferences = context.getSharedPreferences("access_restricted", Context.MODE_PRIVATE);
        // One Editor is kept and reused, so any commit through it writes every change staged on it
        // so far, including changes another caller put but has not yet committed.
        editor = sharedPreferences.edit();
    }

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public static String getString(String key, String defaultInfo) {
        return getInstance().getSharedPreferences().getString(key, defaultInfo);
    }

    public static int getInt(String key, int defaultInfo) {
        return getInstance().getSharedPreferences().getInt(key, defaultInfo);
    }

    public static long getLong(String key, long defaultInfo) {
        return getInstance().getSharedPreferences().getLong(key, defaultInfo);
    }

    public static boolean getBoolean(String key, boolean defaultInfo) {
        return getInstance().getSharedPreferences().getBoolean(key, defaultInfo);
    }

    public static void putString(String key, String value) {
        getSharedPreferencesEditor().putString(key, value).commit();
    }

    public static void putInt(String key, int value) {
        getSharedPreferencesEditor().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getSharedPreferencesEditor().putLong(key, value).commit();
    }

    /**
     * A null list stores null, which removes the key, so the next getStringArrayList returns the
     * defaults.
     */
    public static void putStringArrayList(String key, ArrayList<String> values) {
        String jsonValue = null;

        if (values != null) {
            jsonValue = Util.toJson(values);
        }

        putString(key, jsonValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSharedPreferencesEditor().putBoolean(key, value).commit();
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static SharedPreferences.Editor getSharedPreferencesEditor() {
        return getInstance().editor;
    }

    /**
     * Reads the same passcode key that SessionManager.resetUserData clears.
     */
    public static String getPassword() {
        return getString("passcode", "");
    }
}
