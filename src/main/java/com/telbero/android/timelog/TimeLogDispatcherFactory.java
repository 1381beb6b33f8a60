/*
 * Dagger factory that builds a new dispatcher with the provided listener set on every get,
 * returned as a TimeLogRegistry so callers can add listeners later.
 */
package com.telbero.android.timelog;

import java.util.Set;

public final class TimeLogDispatcherFactory implements dagger.internal.Factory<TimeLogRegistry> {

  private final javax.inject.Provider<Set<TimeLogListener>> listenersProvider;

  public TimeLogDispatcherFactory(javax.inject.Provider<Set<TimeLogListener>> listenersProvider) {
    this.listenersProvider = listenersProvider;
  }

  @Override
  public final TimeLogRegistry get() {
    return dagger.internal.Preconditions.checkNotNull(
        new TimeLogDispatcher(listenersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
