/*
 * Reacts to a broadcast for an opened geofence notification by starting the app with an intent
 * built for the plotProjects source, carrying the original notification in its data bundle.
 * Nothing happens if the intent lacks the notification, its data is null, or no intent can be
 * built.
 */
package com.telbero.android.lib.controller.geofencing.plotprojects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.plotprojects.retail.android.FilterableNotification;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.push.PushNotifications;

/**
 * Handles click on a Plot Projects notification.
 */
public class SGPlotNotificationOpenReceiver extends BroadcastReceiver {
    private String logTag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.verbose(logTag, "Notification opened");
        FilterableNotification filterableNotification = intent
                .getParcelableExtra("notification");
        if (filterableNotification != null) {
            // Open the app with the notification data
            if (filterableNotification.getData() != null) {
                Bundle data = new Bundle();
                data.putParcelable("notification", filterableNotification);

                Intent openIntent = PushNotifications.createIntent(context, "plotProjects", data);
                if (openIntent != null) {
                    context.startActivity(openIntent);
                }
            }
        }
    }
}
