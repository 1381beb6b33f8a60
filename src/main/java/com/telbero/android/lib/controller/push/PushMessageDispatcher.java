package com.telbero.android.lib.controller.push;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.ui.InterjectionView;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides methods that are executed when the push notification was handled inside the
 * web engine. Use this class to get notified when the notification was provided to the native
 * push handler, or whether the notification was handled successfully and the notification overlay
 * should be hidden again.
 */
public final class PushMessageDispatcher implements PushHandler {

    /**
     * The logging tag of this class.
     */
    protected String logTag = getClass().getSimpleName();

    /**
     * Forwards calls to the web bridge.
     */
    private ViewEventBroadcaster webViewBridge;

    /**
     * The notification id of a currently handled notification.
     */
    private String pendingNotificationId;

    /**
     * The flag to determine if a push notification can be processed.
     */
    private boolean canHandlePush = true;

    /**
     * The navigator used to send commands.
     */
    private CommandQueue pushNavigator;

    /**
     * Provides resources.
     */
    private InterjectionView resourceProvider;

    /**
     * Overlay shown while a push notification is loading.
     */
    private SGInterjectionOverlay interjectionOverlay;

    public PushMessageDispatcher(ViewEventBroadcaster webViewBridge, CommandQueue pushNavigator, InterjectionView resourceProvider, SGInterjectionOverlay interjectionOverlay) {
        this.webViewBridge = webViewBridge;
        this.pushNavigator = pushNavigator;
        this.resourceProvider = resourceProvider;
        this.interjectionOverlay = interjectionOverlay;
    }

    @Override
    public void handlePush(String link, String message, String notificationId) {
        // With neither a link nor an id there is nothing to open.
        if (link == null && notificationId == null) {
            Logger.error(logTag, "link and notificationId are null. Return", false);
            return;
        }

        // check if the web engine listens for the 'openPushNotification' event
        if (link != null && webViewBridge.hasListeners("openPushNotification")) {
            if (notificationId == null) {
                // The link doubles as the content id when no id came with it.
                notificationId = link;
            }
            JSONArray result = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                object.put(PushConstants.KEY_MESSAGE, message);
                if (link != null) {
                    // add the link
                    object.put(PushConstants.KEY_LINK, link);
                }
                if (notificationId != null) {
                    // add the notification id
                    object.put(PushConstants.KEY_CONTENT, notificationId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.put(object);
            webViewBridge.broadcast("openPushNotification", result);

        } else if (notificationId != null) {
            // Only one native open runs at a time. onPushClosed clears the flag, and until it is
            // called later pushes are dropped with a warning.
            if (canHandlePush) {
                canHandlePush = false;
                interjectionOverlay.setInterjectionText(resourceProvider.getString(AppResources.StringResources.pushIsLoading));
                interjectionOverlay.show();
                pendingNotificationId = notificationId;
                pushNavigator.openNotification(notificationId, link);

            } else {
                Logger.warning(logTag, "Another push message is in progress. Cannot handle this one: " + notificationId);
            }
        }
    }

    @Override
    public void onPushClosed(String notificationId) {
        // The overlay is hidden only for the push that showed it, but any close call lets the next
        // push through.
        if (pendingNotificationId != null && pendingNotificationId.equals(notificationId)) {
            interjectionOverlay.hide();
            pendingNotificationId = null;
        }
        canHandlePush = true;
    }
}
