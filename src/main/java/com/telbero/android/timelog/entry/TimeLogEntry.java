/*
 * Base for start-time records kept by the dispatcher between paired events.
 */
package com.telbero.android.timelog.entry;

public abstract class TimeLogEntry {

  public final long startTime;

  TimeLogEntry(long startTime) {
    this.startTime = startTime;
  }
}
