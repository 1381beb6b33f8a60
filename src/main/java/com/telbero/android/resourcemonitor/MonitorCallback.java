/*
 * Passed to stopMonitor; a monitor stops only when isRunning returns false.
 */
package com.telbero.android.resourcemonitor;

public interface MonitorCallback {

  void onStopped();
  boolean isRunning();
}
