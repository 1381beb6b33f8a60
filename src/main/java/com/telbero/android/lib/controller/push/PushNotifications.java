package com.telbero.android.lib.controller.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.lib.AppResources;

/**
 * Builds the notifications that the app shows and the intents that open the app from them.
 */
public final class PushNotifications {

    /**
     * Creates the notification channel (from Android 8 on); an existing channel stays as it is.
     */
    public static void createChannel(Context context, String channelId, String channelName) {
        // Channels exist only from API 26; below it, notifications carry no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * @return the intent that opens the app with the given push data, or null without a launcher activity.
     */
    public static Intent createLaunchIntent(Context context, Bundle pushData) {
        return createIntent(context, "push", pushData);
    }

    /**
     * @param type what opens the app ("push" or "plotProjects"), kept as {@link PushConstants#EXTRA_INTENT_TYPE}
     * @return the intent that brings the app's launcher activity to front with the data as extras,
     * or null without a launcher activity.
     */
    public static Intent createIntent(Context context, String type, Bundle data) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets the intent start from a context that is not an activity. CLEAR_TOP
            // with SINGLE_TOP reuses a running launcher activity, which then gets the intent
            // through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(data);
            // Put after the data, so this type wins over any pushIntentType key the data holds.
            intent.putExtra(PushConstants.EXTRA_INTENT_TYPE, type);
        }
        return intent;
    }

    /**
     * @return a pending intent per notification id that starts the given intent.
     */
    public static PendingIntent createPendingIntent(Context context, String notificationId, Intent intent) {
        // The id's hash is the request code, so each id gets its own pending intent, and
        // FLAG_UPDATE_CURRENT refreshes its extras. Ids with equal hashes share one pending
        // intent. A null id throws NullPointerException. FLAG_IMMUTABLE is required when targeting
        // Android 12 or later.
        return PendingIntent.getActivity(context, notificationId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * @return a notification in the given channel that opens the pending intent and is dismissed then.
     */
    public static Notification buildNotification(Context context, String channelId, String title, String text, PendingIntent contentIntent) {
        // The constructor that takes a channel exists only from API 26.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        return builder.setSmallIcon(AppResources.drawable.ic_shopping_cart_white_24dp)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }
}
