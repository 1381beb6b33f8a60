/*
 * Time log kinds; the dispatcher handles each of the three.
 */
package com.telbero.android.timelog;

public final class TimeLogTypes {

  public enum TimeLogType {
    APP_START,
    SUCCESSFUL_API_REQUEST,
    FAILED_API_REQUEST
  }
}
