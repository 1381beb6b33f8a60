/*
 * Event type codes for resource monitor notifications; the manager's handler acts on web view
 * started, web view finished and monitor finished.
 */
package com.telbero.android.resourcemonitor;

public final class ResourceEvents {

  public static final class ResourceEventType {
    protected ResourceEventType() {}
    public static final int WEBVIEW_STARTED_LOADING = 1;
    public static final int WEBVIEW_FINISHED_LOADING = 2;
    public static final int RESOURCE_MONITOR_STARTED = 3;
    public static final int RESOURCE_MONITOR_FINISHED = 4;
  }
}
