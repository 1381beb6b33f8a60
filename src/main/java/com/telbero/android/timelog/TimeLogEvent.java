/*
 * Bus event pairing a time log type with a timestamp, read by the dispatcher.
 */
package com.telbero.android.timelog;

import com.telbero.android.core.event.BusEvent;

public final class TimeLogEvent extends BusEvent {

  final TimeLogTypes.TimeLogType type;
  final long timestamp;

  public TimeLogEvent(TimeLogTypes.TimeLogType type, long timestamp) {
    this.type = type;
    this.timestamp = timestamp;
  }
}
