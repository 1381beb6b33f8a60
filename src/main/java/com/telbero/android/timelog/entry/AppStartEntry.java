/*
 * Time log entry holding the first APP_START timestamp of a pair.
 */
package com.telbero.android.timelog.entry;

public final class AppStartEntry extends TimeLogEntry {

  public AppStartEntry(long startTime) {
    super(startTime);
  }
}
