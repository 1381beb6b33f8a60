package com.telbero.android.lib.controller.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.push.model.FacebookPushMessage;
import com.telbero.android.lib.controller.push.model.IntercomPushMessage;
import com.telbero.android.lib.controller.push.model.PushMessage;
import com.telbero.android.lib.controller.push.model.StandardPushMessage;

/**
 * This class is responsible for handling push notification opening. This either redirects to a
 * Push deep link or opens a Facebook or Intercom message.
 */
public final class PushNotificationOpener implements PushOpener {

    /**
     * Logging tag.
     */
    private String logTag = this.getClass().getSimpleName();

    /**
     * Context of the application.
     */
    private Context context;

    /**
     * Currently resumed activity.
     */
    private Activity activity;

    /**
     * Tells whether a push can be opened right away.
     */
    private WebAppState webAppState;

    /**
     * Handles all navigation calls.
     */
    private PushHandler navigator;

    /**
     * The center of Intercom.
     */
    private IntercomManager intercomHandler;

    /**
     * The incoming push call will be saved here, so it can be opened later.
     * This will be null after opening this push notification.
     */
    private PushMessage pendingPush;

    /**
     * We remember last opened notification id, so we can prevent opening the same notification more
     * than once.
     */
    private String lastOpenedId;

    /**
     * @param context           Context.
     * @param activity          Currently resumed activity.
     * @param webAppState       Tells whether a push can be opened right away.
     * @param pushNavigator     Forwards calls to the web bridge.
     * @param intercomHandler   Intercom.
     */
    public PushNotificationOpener(Context context, Activity activity, WebAppState webAppState, PushHandler pushNavigator, IntercomManager intercomHandler) {
        this.context = context;
        this.activity = activity;
        this.webAppState = webAppState;
        this.navigator = pushNavigator;
        this.intercomHandler = intercomHandler;
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // look for a push notification id
                String notificationId = extras.getString(PushConstants.EXTRA_NOTIFICATION_ID);
                if (notificationId != null) {
                    // Opening the same id twice in a row is refused. Only the last id is
                    // remembered, so an id opened earlier, before another, opens again.
                    if (!notificationId.equals(lastOpenedId)) {
                        lastOpenedId = notificationId;
                    } else {
                        Logger.warning(logTag, "cannot execute notification with id: " + notificationId + " was already opened.");
                        return;
                    }

                    if (PushNotificationHelper.isFacebookPush(extras)) {
                        FacebookPushMessage incomingPush = new FacebookPushMessage(extras);
                        // Until the web app is ready, the push is held in pendingPush and opened
                        // later by openPendingPush.
                        if (webAppState.isReady) {
                            openFacebookPush(incomingPush);
                        } else {
                            // Only one push is held; a newer one replaces one that is waiting.
                            this.pendingPush = incomingPush;
                        }
                    } else {
                        StandardPushMessage incomingPush = new StandardPushMessage(extras);
                        // A standard push with no link opens at once even when not ready, since
                        // the dispatcher can use the id alone.
                        if (incomingPush.link != null && !webAppState.isReady) {
                            // there is a link, but the push cannot be opened yet
                            this.pendingPush = incomingPush;
                        } else {
                            openStandardPush(incomingPush);
                        }
                    }
                } else {
                    // look for intercom push
                    Uri intentData = intent.getData();
                    boolean isIntercomPush = false;
                    if (intentData != null) {
                        // Intercom pushes carry no notification id and are known by the scheme of
                        // the intent data.
                        isIntercomPush = intentData.toString().startsWith("intercom_sdk");
                        if (isIntercomPush) {
                            Logger.verbose("SGPushNotificationHelperIntercom", "intercom push is found: " + intentData.toString());
                        }
                    }
                    if (isIntercomPush) {
                        IntercomPushMessage incomingPush = new IntercomPushMessage(extras);
                        if (webAppState.isReady) {
                            openIntercomPush();
                        } else {
                            this.pendingPush = incomingPush;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks for a pending push notification. If there is a link or notification id cached, the pending notification
     * will be shown.
     */
    @Override
    public final void openPendingPush() {
        // Cleared after opening so each held push is opened at most once.
        openPendingPush(this.pendingPush);
        this.pendingPush = null;
    }

    /**
     * Tries to open a push notification.
     * @param pushMessage Message to be opened.
     */
    private void openPendingPush(PushMessage pushMessage) {
        if (pushMessage != null) {
            final PushConstants.PushType pushMessageType = pushMessage.type;
            switch (pushMessageType) {
                case STANDARD:
                    openStandardPush((StandardPushMessage) pushMessage);
                    break;
                case FACEBOOK:
                    openFacebookPush((FacebookPushMessage) pushMessage);
                    break;
                case INTERCOM:
                    openIntercomPush();
                    break;
                default:
                    Logger.verbose(logTag, "Could not find a push message type for " + pushMessageType);
                    break;
            }

        }
    }

    /**
     * Opens a standard link push(cpl or notification id).
     * @param push Push message
     */
    private void openStandardPush(StandardPushMessage push) {
        Logger.debug(logTag, "open push notification with notificationId: " + push.notificationId + " link: " + push.link);
        // With a link and a web listener, this broadcasts; otherwise it opens by notification id.
        navigator.handlePush(push.link, push.message, push.notificationId);
        TelberoApplication.getInstance().controllers.trackingServiceManager.trackOpenedFromPushNotification(null, null);
    }

    /**
     * Opens a Facebook push message.
     * @param push Push message
     */
    private void openFacebookPush(FacebookPushMessage push) {
        Logger.debug(logTag, "open facebook push notification", true);
        AppEventsLogger.newLogger(this.context).logPushNotificationOpen(push.extras);
        PushNotificationHelper.openFacebookPush(this.activity, push.extras);
    }

    /**
     * Opens an Intercom push message.
     */
    private void openIntercomPush() {
        Logger.debug(logTag, "open intercom push notification", true);
        this.intercomHandler.handlePush();
    }
}
