/*
 * Dagger factory that builds a new publisher on every get from the provided bus; the null check
 * cannot fail here, since it wraps a freshly constructed object.
 */
package com.telbero.android.serverlog;

import com.telbero.android.core.event.AppSettings;

public final class ServerLogPublisherFactory implements dagger.internal.Factory<ServerLogPublisher> {

  private final javax.inject.Provider<AppSettings> busProvider;

  public ServerLogPublisherFactory(javax.inject.Provider<AppSettings> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public final ServerLogPublisher get() {
    return dagger.internal.Preconditions.checkNotNull(
        new com.telbero.android.serverlog.ServerLogPublisher(
            busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
