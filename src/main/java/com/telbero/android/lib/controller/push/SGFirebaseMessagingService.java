/*
 * Turns each incoming Firebase data message either into a system notification or into a hand-off
 * to Intercom. The string payload is copied into a Bundle and checked in order: Facebook push
 * first, then Intercom, otherwise the standard payload keys. The Facebook and standard paths set a
 * title, text, an id and a pushData bundle. A notification is posted only when both the title and
 * the id end up non-null, and its tap intent carries pushData.
 */
package com.telbero.android.lib.controller.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.push.model.FacebookPushContent;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

/**
 * Service for retrieving push messages from Firebase. This either displays a notification or hands an Intercom push
 * over to Intercom.
 */
public class SGFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Logging tag.
     */
    protected String logTag = getClass().getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message){
        Bundle bundle = new Bundle();
        // convert full payload
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        IntercomPushClient client = new IntercomPushClient();

        String notificationTitle = null;
        String notificationText = null;
        Bundle pushData = null;
        String notificationId = null;

        // Facebook is tested before Intercom, so a bundle that matches both is treated as a
        // Facebook push.
        if (PushNotificationHelper.isFacebookPush(bundle)) {
            pushData = bundle;
            FacebookPushContent facebookPushNotificationModel = PushNotificationHelper.parseFacebookPush(bundle);
            // A null model, from a payload that could not be parsed, leaves the title null, so no
            // notification is built below.
            if (facebookPushNotificationModel != null) {
                notificationTitle = facebookPushNotificationModel.title;
                notificationText = facebookPushNotificationModel.message;
            }
        } else if (client.isIntercomPush(bundle)) {
            // This path leaves the title null, so the check below only logs the missing-parameter
            // warning.
            client.handlePush(getApplication(), bundle);
        } else {
            // standard push payload
            String payloadNotificationId = bundle.getString(PushConstants.KEY_NOTIFICATION_ID);
            String deepLink = bundle.getString(PushConstants.KEY_PAYLOAD_LINK);
            String title = bundle.getString(PushConstants.KEY_TITLE);
            String messageText = bundle.getString(PushConstants.KEY_MESSAGE);
            // The deep link doubles as the id when the payload has none. For example, id null and
            // link "x" gives id "x". When both are null, the fallback key is tried below.
            notificationId = payloadNotificationId == null ? deepLink : payloadNotificationId;
            notificationTitle = title;
            // The body key is used when the message key is missing.
            notificationText = messageText == null ? bundle.getString(PushConstants.KEY_BODY) : messageText;
            pushData = new Bundle();
            // This stores the raw payload id, which may be null. The resolved id is added below
            // under EXTRA_NOTIFICATION_ID, which PushNotificationOpener reads to skip repeated
            // opens.
            pushData.putString(PushConstants.KEY_NOTIFICATION_ID, payloadNotificationId);
            pushData.putString(PushConstants.KEY_LINK, deepLink);

            Logger.info(logTag, "building notification with notificationId: " + payloadNotificationId);
        }

        // fall back to another id from the payload
        if (notificationId == null) {
            // Reached on every Facebook push, and on standard pushes that have neither an id nor a
            // link.
            notificationId = bundle.getString(PushConstants.KEY_FALLBACK_ID);
        }
        // pushData is non-null here, because the title is only set on the Facebook and standard
        // paths, and both of them assign pushData.
        if (notificationTitle != null && notificationId != null) {
            pushData.putString(PushConstants.EXTRA_NOTIFICATION_ID, notificationId);
            pushData.putString(PushConstants.KEY_MESSAGE, notificationText);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // create channel
            final String channelId = "shopping_notification_channel";
            final String channelName = "Shopping";
            PushNotifications.createChannel(this, channelId, channelName);
            Intent launchIntent = PushNotifications.createLaunchIntent(this, pushData);

            if (launchIntent != null) {
                Notification notification = PushNotifications.buildNotification(this, channelId, notificationTitle, notificationText, PushNotifications.createPendingIntent(this, notificationId, launchIntent));
                // The id is the tag and its hashCode is the numeric id, so a later push with the
                // same id replaces the earlier notification instead of adding another.
                notificationManager.notify(notificationId, notificationId.hashCode(), notification);
            } else {
                Logger.info(logTag, "Starter activity not found.");
            }
        } else {
            Logger.warning(logTag, "Notification cannot be presented. missing parameter");
        }
    }
}
