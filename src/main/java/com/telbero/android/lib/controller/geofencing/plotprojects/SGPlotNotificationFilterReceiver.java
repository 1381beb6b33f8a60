/*
 * Runs over each notification the geofencing SDK is about to show and replaces it with one built
 * by the app's PushNotifications helpers, on the shopping channel and titled with the app name.
 * Tapping it opens an intent built for the plotProjects source whose data bundle carries the
 * original notification under "notification", the key PlotProjectsController reads.
 */
package com.telbero.android.lib.controller.geofencing.plotprojects;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.NotificationFilterBroadcastReceiver;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.push.PushNotifications;

import java.util.List;

/**
 * Customizes Plot Projects notifications
 */
public class SGPlotNotificationFilterReceiver extends NotificationFilterBroadcastReceiver {
    private String logTag = getClass().getSimpleName();

    @Override
    public List<FilterableNotification> filterNotifications(List<FilterableNotification> input) {
        Context c = context;
        String plotNotificationChannelId = "shopping_notification_channel";
        String plotNotificationChannelName = "Shopping";
        // The channel is created on every call, before any notification is built on it.
        PushNotifications.createChannel(c, plotNotificationChannelId, plotNotificationChannelName);

        String title = c.getString(AppResources.string.app_name);
        Logger.verbose(logTag, "got filterable notifications.");

        for (FilterableNotification notification : input) {
            Logger.verbose(logTag, "filterable notification: " + notification.toString());
            String id = notification.getId();
            Bundle data = new Bundle();
            data.putParcelable("notification", notification);

            Intent intent = PushNotifications.createIntent(c, "plotProjects", data);
            // When no intent can be made, the SDK notification is left as it was.
            if (intent != null) {
                PendingIntent pendingIntent = PushNotifications
                        .createPendingIntent(c, id, intent);
                notification.setNotification(
                        PushNotifications.buildNotification(c, plotNotificationChannelId,
                                title, notification.getMessage(), pendingIntent));
            }
        }
        // The same list comes back with every entry, so no notification is filtered out here.
        return input;
    }


}
