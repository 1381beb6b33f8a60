/*
 * Anything a resource monitor can hold, identified by a long id.
 */
package com.telbero.android.resourcemonitor;

public interface MonitorEntry {

  long getEntryId();
}
