/*
 * Receives app start durations and API request timestamps from the dispatcher.
 */
package com.telbero.android.timelog;

public interface TimeLogListener {
  void onAppStartDuration(long appStartTime, long startTimeStamp, long endTimeStamp);
  void onApiRequestTime(String type, long apiRequestTime);
}
