/*
 * Posts time log events on the bus for the dispatcher.
 */
package com.telbero.android.timelog;

import com.telbero.android.core.event.AppSettings;

public final class TimeLogPublisher {
  private AppSettings bus;

  TimeLogPublisher(AppSettings bus) {
    this.bus = bus;
  }

  public final void logAppStart() {
    // Wall-clock time; two calls to logAppStart give one reported duration, the gap between them.
    long timestamp = System.currentTimeMillis();
    logEvent(TimeLogTypes.TimeLogType.APP_START, timestamp);
  }

  /**
   * The timestamp is supplied by the caller and forwarded unchanged.
   */
  public final void logSuccessfulApiRequest(long timeStamp) {
    logEvent(TimeLogTypes.TimeLogType.SUCCESSFUL_API_REQUEST, timeStamp);
  }

  public final void logFailedApiRequest(long timeStamp) {
    logEvent(TimeLogTypes.TimeLogType.FAILED_API_REQUEST, timeStamp);
  }

  private void logEvent(TimeLogTypes.TimeLogType type, long timestamp) {
    TimeLogEvent event = new TimeLogEvent(type, timestamp);
    bus.post(event);
  }

}
