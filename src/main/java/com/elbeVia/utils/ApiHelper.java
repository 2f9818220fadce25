/*
 * Gives two static pass-through wrappers: one builds a NotificationChannel from an id, name and
 * importance, and the other returns whatever the given activity's getMainExecutor call supplies.
 */
package com.elbeVia.utils;

import android.app.NotificationChannel;

import com.elbeVia.main.BaseActivity;

import java.util.concurrent.Executor;

public final class ApiHelper {

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static Executor getMainExecutor(BaseActivity context) {
        return context.getMainExecutor();
    }
}
