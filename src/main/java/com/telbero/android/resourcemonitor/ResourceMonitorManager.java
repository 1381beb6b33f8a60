/*
 * Keeps a stack of open monitors, whose top receives new nested monitors and started web views,
 * and a list of unfinished ones. As a listener on its own identifier it adds started web views to
 * the top monitor and removes finished web views or monitors from every monitor, each then
 * checking whether it is empty. It registers on each startMonitor and unregisters when no monitors
 * remain.
 */
package com.telbero.android.resourcemonitor;

import com.telbero.android.log.Logger;
import com.telbero.android.notification.NotificationCenter;
import com.telbero.android.notification.NotificationListener;
import com.telbero.android.notification.event.NotificationEvent;
import com.telbero.android.notification.event.ResourceMonitorEvent;
import com.telbero.android.resourcemonitor.ResourceEvents.ResourceEventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ResourceMonitorManager implements NotificationListener {

    public static final String NOTIFICATION_RESOURCE_MONITOR = "sgResourceMonitor";

    private String tag = getClass().getSimpleName();

    private ResourceMonitorHooks hooks;
    private NotificationCenter notifications;
    /**
     * Static, so ids are unique across managers; the first id is 1000, then 1001 and so on.
     */
    private static long nextId = 1000L;
    /**
     * Top is the innermost monitor not yet stopped; stopMonitor pops it.
     */
    private Stack<ResourceMonitor> monitorStack;
    private List<ResourceMonitor> monitors;

    public ResourceMonitorManager(NotificationCenter notifications, ResourceMonitorHooks hooks) {
        this.notifications = notifications;
        this.monitorStack = new Stack<>();
        this.monitors = new CopyOnWriteArrayList<>(new ArrayList<ResourceMonitor>());
        this.hooks = hooks;
    }

    public final ResourceMonitor startMonitor(MonitorListener listener) {
        // Register skips a listener already in the list, so repeated starts don't deliver events
        // twice.
        this.notifications.register(NOTIFICATION_RESOURCE_MONITOR, this);
        ResourceMonitor monitor = new ResourceMonitor(listener, this, this.notifications);

        // Nest the new monitor under the current top, so the outer monitor can't finish before it.
        if (this.monitorStack.size() > 0) {
            this.monitorStack.lastElement().addEntry(monitor);
        }

        this.pushMonitor(monitor);

        return monitor;
    }

    final void pushMonitor(ResourceMonitor monitor) {
        this.monitorStack.add(monitor);
        this.monitors.add(monitor);
    }

    public final void stopMonitor(MonitorCallback callback) {
        if (this.monitorStack.size() == 0) {
            return;
        }

        ResourceMonitor resourceMonitor = this.monitorStack.pop();
        Logger.info(tag, "StopMonitoringResources for monitor: " + resourceMonitor.entryId);
        resourceMonitor.callback = callback;
        resourceMonitor.disable();
    }

    final boolean removeMonitor(MonitorEntry monitorEntry) {
        boolean removed = false;
        if (this.monitors.remove(monitorEntry)) {
            Logger.debug(tag, "Remove monitor: " + ((ResourceMonitor) monitorEntry).entryId);
            removed = true;
        }
        return removed;
    }



  @Override
  public final void onNotification(NotificationEvent event) {
    // Any other event type published under this identifier would throw here.
    ResourceMonitorEvent resourceMonitorEvent = (ResourceMonitorEvent) event;
    switch(resourceMonitorEvent.eventType){
      case ResourceEventType.WEBVIEW_STARTED_LOADING:
        MonitorEntry entry = resourceMonitorEvent.monitor;
        ResourceMonitor lastMonitor = null;
        if(monitorStack.size() > 0){
          lastMonitor = monitorStack.lastElement();
        }

        // Web views that start while the top monitor is disabled, or while no monitor is open, are
        // not tracked.
        if(lastMonitor != null && lastMonitor.enabled){
          lastMonitor.addEntry(entry);
        }
        break;

      case ResourceEventType.WEBVIEW_FINISHED_LOADING:
      case ResourceEventType.RESOURCE_MONITOR_FINISHED:
        MonitorEntry monitorEntry = resourceMonitorEvent.monitor;
        // A snapshot taken before removal, so monitors pushed or removed by nested finishes during
        // the loop don't change which are visited.
        List<ResourceMonitor> monitorsCopy = new ArrayList<>(this.monitors);
        if(this.removeMonitor(monitorEntry)){
          if(this.monitors.isEmpty()){
            this.notifications.unregister(NOTIFICATION_RESOURCE_MONITOR, this);
          }
        }
        for(ResourceMonitor monitor : monitorsCopy){
          // For example, with monitor 1001 holding only a web view, that web view's finish empties
          // 1001 and finishIfEmpty finishes it.
          if(monitor.entries.remove(monitorEntry)){
            monitor.logEntry(monitorEntry, "removed");
            monitor.finishIfEmpty();
          }
        }
        break;
    }
  }

  static long generateId(){
    return nextId++;
  }
}
