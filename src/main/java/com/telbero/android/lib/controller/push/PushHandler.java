package com.telbero.android.lib.controller.push;

/**
 * Opens a push notification in the web engine and learns when the web engine is done with it.
 */
public interface PushHandler {

    void handlePush(String link, String message, String notificationId);

    void onPushClosed(String notificationId);
}
