/*
 * Told each time its resource monitor runs its finish step.
 */
package com.telbero.android.resourcemonitor;

public interface MonitorListener {

  void onFinished();
}
