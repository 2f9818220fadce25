/*
 * Shared base for the analytics loggers: it keeps the Application, builds session parameters from
 * the stored user profile, and turns parameter maps into Bundles for the SDK calls. Subclasses
 * supply logEvent and the event hooks, while activate and deactivate do nothing unless a subclass
 * overrides them.
 */
package com.elbeVia.main.logger;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.elbeVia.utils.SessionManager;

import java.util.Map;

public abstract class BaseLogger implements IEventLogger {

    private static final String TAG = "BaseLogger";

    final Application application;

    public BaseLogger(Application application){
        this.application = application;
    }

    /**
     * Returns null when no profile is stored; otherwise returns an immutable two-entry map, and
     * Map.of requires both profile values to be non-null.
     */
    protected Map<String, Object> getSessionParams() {
        return SessionManager.getUserProfile() == null ? null :
                Map.of(
                        "ecift_user_gender", SessionManager.getUserProfile().userGender,
                        "ecift_user_domain", SessionManager.getUserProfile().userDomain);
    }

    protected abstract void logEvent(String eventName, Map<String, Object> params);

    @Override
    public void activate() { /* override if necessary */ }

    @Override
    public void deactivate() { /* override if necessary */ }

    /**
     * A null map yields an empty Bundle, and a null value is stored as the string "null".
     */
    protected Bundle toBundle(Map<String, Object> params) {
        final Bundle bundle = new Bundle();

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                final String key = entry.getKey();
                try {
                    if (value instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Number) {
                        // Example: 2.5 and 5.0 become the strings "2.5" and "5.0", while 7 or 7L
                        // become int 7; a long beyond the int range is narrowed by intValue.
                        if (String.valueOf(value).contains(".")) {
                            Log.d(TAG, "number value for " + key + " contains a '.': " + value);
                            bundle.putString(key, String.valueOf(value));
                        } else {
                            bundle.putInt(key, ((Number) value).intValue());
                        }
                    } else {
                        bundle.putString(key, String.valueOf(value));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "toBundle: error converting '" + value + "'", e);
                    bundle.putString(key, String.valueOf(value));
                }
            }
        }

        return bundle;
    }
}
