// Stand-in for the PlotProjects SDK's NotificationFilterBroadcastReceiver: receives the
// notifications of matched geofences (extra "notifications"), lets the app filter them and shows
// what is returned. A notification the filter left without its own is shown plainly and opens
// through the "<package>.plot.OpenNotification" broadcast.
package com.plotprojects.retail.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public abstract class NotificationFilterBroadcastReceiver extends BroadcastReceiver {

    protected Context context;

    public abstract List<FilterableNotification> filterNotifications(List<FilterableNotification> notifications);

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.context = context;
        ArrayList<FilterableNotification> input = intent.getParcelableArrayListExtra("notifications");
        if (input == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (FilterableNotification n : filterNotifications(input)) {
            Notification notification = n.getNotification();
            if (notification == null) {
                Intent open = new Intent(context.getPackageName() + ".plot.OpenNotification")
                        .setPackage(context.getPackageName()).putExtra("notification", n);
                Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                        ? new Notification.Builder(context, "plot") : new Notification.Builder(context);
                notification = builder.setContentText(n.getMessage())
                        .setSmallIcon(android.R.drawable.ic_dialog_map)
                        .setContentIntent(PendingIntent.getBroadcast(context, n.getId().hashCode(), open,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .setAutoCancel(true).build();
            }
            manager.notify("plot", n.getId().hashCode(), notification);
        }
    }
}
