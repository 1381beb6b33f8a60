/*
 * Tracks open entries, such as loading web views or nested monitors, and finishes when none
 * remain. Each removal by the manager calls finishIfEmpty; finish may stop the monitor through its
 * callback, then publishes RESOURCE_MONITOR_FINISHED and calls the listener. A stopped nested
 * monitor is swapped in its parent and in the manager for an empty replacement, which is disabled
 * at once.
 */
package com.telbero.android.resourcemonitor;

import com.telbero.android.log.Logger;
import com.telbero.android.notification.NotificationCenter;
import com.telbero.android.notification.event.ResourceMonitorEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This class is for monitoring entries (including other {@link ResourceMonitor}s)
 * and creates/destroys hierarchies of {@link ResourceMonitor}s
 */
public final class ResourceMonitor implements MonitorEntry {

  private String tag = getClass().getSimpleName();
  /**
   * Open children; package-private because the manager removes finished entries from it directly.
   */
  List<MonitorEntry> entries;
  boolean enabled = true;
  /**
   * Set by the manager's stopMonitor before disable; while null, finish skips stopping.
   */
  MonitorCallback callback;
  private NotificationCenter notifications;
  private MonitorListener listener;
  private ResourceMonitorManager manager;
  private ResourceMonitor parent;
  long entryId;

  @Override
  public final long getEntryId() {
    return entryId;
  }

  private ResourceMonitor(ResourceMonitorManager manager, NotificationCenter notifications) {
    this(null, manager, notifications);
  }

  ResourceMonitor(MonitorListener listener, ResourceMonitorManager manager, NotificationCenter notifications) {
    this.manager = manager;
    this.notifications = notifications;
    this.entryId = manager.generateId();
    this.entries = Collections.synchronizedList(new ArrayList<MonitorEntry>());
    this.listener = listener;
    // The manager's handler has no case for RESOURCE_MONITOR_STARTED, so this event changes no
    // manager state.
    this.notifications.publish(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR,
        new ResourceMonitorEvent(this, ResourceEvents.ResourceEventType.RESOURCE_MONITOR_STARTED));
    Logger.info(tag, "Created resourceMonitor: " + this.entryId + " for listener: " + listener);
  }

  final void addEntry(MonitorEntry entry) {
    if (entry instanceof ResourceMonitor) {
      ((ResourceMonitor) entry).parent = this;
    }
    this.entries.add(entry);
    logEntry(entry, "added");
  }

  final void logEntry(MonitorEntry entry, String description) {
    String className = String.format(Locale.ENGLISH, "%s-%d", entry.getClass().getSimpleName(), entry.getEntryId());
    Logger
        .verbose(tag, String.format(Locale.ENGLISH, "Entry %s -> to Monitor: %d Entry: %s listSize: %d", description, this.entryId, className, this.entries.size()), true);
  }

  private void removeChild(ResourceMonitor child) {
    if (this.entries.remove(child)) {
      Logger.verbose(tag, "ResourceMonitor removed -> " + child.entryId + " from-> " + this.entryId);
    }
  }

  public final void disable() {
    Logger.verbose(tag, "disableResourceMonitor->" + this.entryId, true);
    this.enabled = false;
    this.finishIfEmpty();
  }

  /**
   * Doesn't look at enabled, so an enabled monitor whose last entry is removed finishes too.
   */
  final void finishIfEmpty() {
    if (this.entries.isEmpty()) {
      Logger.info(tag, "MonitorList: " + this.entryId + " empty");
      finish();
    }
  }

  private void finish() {
    // Stops only when the callback reports it is not running; this happens before this monitor's
    // FINISHED event.
    if (callback != null && !callback.isRunning()) {
      stop(callback);
    }

    this.notifications.publish(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR,
        new ResourceMonitorEvent(this, ResourceEvents.ResourceEventType.RESOURCE_MONITOR_FINISHED));
    if (listener != null) {
      listener.onFinished();
    }
  }

  private void stop(MonitorCallback callback) {
    ResourceMonitor nextMonitor = null;
    if (parent != null) {
      nextMonitor = new ResourceMonitor(manager, this.notifications);
      Logger.info(tag, "created and started resource monitor-> " + nextMonitor.entryId);
      // removeChild doesn't re-check the parent; the replacement's own finish event, handled by
      // the manager, removes it from the parent and calls finishIfEmpty there.
      parent.removeChild(this);
      parent.addEntry(nextMonitor);
      manager.pushMonitor(nextMonitor);
      manager.removeMonitor(this);
    }
    callback.onStopped();

    if (nextMonitor != null) {
      Logger.info(tag, "disabled resource monitor->" + nextMonitor.entryId);
      // Has no entries, so this finishes it at once.
      nextMonitor.disable();
    }
  }
}
