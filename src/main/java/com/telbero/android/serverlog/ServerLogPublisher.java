/*
 * Wraps a message in an ERROR-level ServerLogEvent and posts it on the bus for the dispatcher.
 */
package com.telbero.android.serverlog;

import com.telbero.android.core.event.AppSettings;

public final class ServerLogPublisher {

  private final AppSettings bus;

  public ServerLogPublisher(AppSettings bus) {
    this.bus = bus;
  }

  public final void logError(String message) {
    ServerLogEvent event = new ServerLogEvent(ServerLogLevel.ERROR, message);
    bus.post(event);
  }
}
