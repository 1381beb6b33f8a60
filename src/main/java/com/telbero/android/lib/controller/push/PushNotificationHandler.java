package com.telbero.android.lib.controller.push;

import android.content.Intent;

/**
 * Handles an intent that opened a notification of another kind than push (e.g. geofencing).
 */
public interface PushNotificationHandler {

    void handleNotification(Intent intent);
}
