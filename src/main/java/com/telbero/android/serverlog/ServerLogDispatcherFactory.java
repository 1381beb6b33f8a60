/*
 * Dagger factory that builds a new dispatcher on every get, passing the provider's listener set;
 * it is typed as the handler interface.
 */
package com.telbero.android.serverlog;

import java.util.Set;

public final class ServerLogDispatcherFactory implements dagger.internal.Factory<ServerLogHandler> {

  private final javax.inject.Provider<Set<ServerLogListener>> listenersProvider;

  public ServerLogDispatcherFactory(javax.inject.Provider<Set<ServerLogListener>> listenersProvider) {
    this.listenersProvider = listenersProvider;
  }

  @Override
  public final ServerLogDispatcher get() {
    return new ServerLogDispatcher(listenersProvider.get());
  }
}
