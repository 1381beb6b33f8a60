/*
 * Receives server log events on a background thread via EventBus and forwards each non-null
 * message to every listener, routing ERROR to onError and any other level to onDebug.
 */
package com.telbero.android.serverlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ServerLogDispatcher implements ServerLogHandler {

  private final List<ServerLogListener> listeners;

  ServerLogDispatcher(Set<ServerLogListener> listeners) {
    // Copied once, so later changes to the injected set are not seen.
    this.listeners = new ArrayList<>(listeners);
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public final void handleIncomingServerLog(ServerLogEvent serverLogEvent) {
    if (serverLogEvent.message != null) {
      String message = serverLogEvent.message;
      for (ServerLogListener listener : this.listeners) {
        if (serverLogEvent.level == ServerLogLevel.ERROR) {
          listener.onError(message);
        } else {
          listener.onDebug(message);
        }
      }
    }
  }
}
