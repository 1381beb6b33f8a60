/*
 * Callback invoked by NotificationCenter.publish for each event under a registered identifier.
 */
package com.telbero.android.notification;

import com.telbero.android.notification.event.NotificationEvent;

public interface NotificationListener {
  void onNotification(NotificationEvent event);
}
