/*
 * Notification payload: an entry and a ResourceEventType code, which the manager's handler
 * switches on.
 */
package com.telbero.android.notification.event;

import com.telbero.android.resourcemonitor.MonitorEntry;

public final class ResourceMonitorEvent implements NotificationEvent {

  public MonitorEntry monitor;
  public int eventType;

  public ResourceMonitorEvent(MonitorEntry monitor, int eventType) {
    this.monitor = monitor;
    this.eventType = eventType;
  }
}
