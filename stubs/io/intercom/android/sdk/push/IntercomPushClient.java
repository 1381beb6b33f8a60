// Stand-in for the Intercom SDK's IntercomPushClient: keeps the device token it was sent, tells
// Intercom pushes apart, and shows them as a notification that opens the app with an
// "intercom_sdk" link and the push's data, counting the conversation as unread.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import io.intercom.android.sdk.Intercom;

public class IntercomPushClient {

    /** The last device token sent to Intercom. */
    public static String sentToken;

    public void sendTokenToIntercom(Application application, String token) {
        // The token is only kept in sentToken, whereas the Intercom SDK sends it to Intercom's
        // servers.
        sentToken = token;
    }

    public boolean isIntercomPush(Bundle message) {
        return message != null && "intercom_sdk".equals(message.getString("receiver"));
    }

    public void handlePush(Application application, Bundle message) {
        String conversationId = message.getString("conversation_id", "");
        Intercom.client().onConversationMessage(conversationId);

        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("intercom_chat_replies_channel", "Messages", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(application, "intercom_chat_replies_channel");
        } else {
            builder = new Notification.Builder(application);
        }
        Intent open = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (open == null) {
            open = new Intent(Intent.ACTION_VIEW).setPackage(application.getPackageName());
        }
        open.setData(Uri.parse("intercom_sdk://conversation/" + conversationId));
        open.putExtras(message);
        PendingIntent pendingIntent = PendingIntent.getActivity(application, conversationId.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder.setContentTitle(message.getString("author_name"))
                .setContentText(message.getString("message"))
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify("intercom", conversationId.hashCode(), notification);
    }
}
