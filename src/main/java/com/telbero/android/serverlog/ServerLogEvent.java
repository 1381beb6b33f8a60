/*
 * Bus event pairing a ServerLogLevel value with a message; null messages are dropped when
 * dispatched.
 */
package com.telbero.android.serverlog;

import com.telbero.android.core.event.BusEvent;

public final class ServerLogEvent extends BusEvent {

  final String message;
  final int level;

  public ServerLogEvent(int level, String message) {
    this.message = message;
    this.level = level;
  }
}
