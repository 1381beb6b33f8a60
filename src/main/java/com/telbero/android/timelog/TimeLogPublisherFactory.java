/*
 * Dagger factory that builds a new publisher from the provided bus on every get; the null check
 * wraps a freshly constructed object.
 */
package com.telbero.android.timelog;

import com.telbero.android.core.event.AppSettings;

public final class TimeLogPublisherFactory implements dagger.internal.Factory<TimeLogPublisher> {

  private final javax.inject.Provider<AppSettings> busProvider;

  public TimeLogPublisherFactory(javax.inject.Provider<AppSettings> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public final TimeLogPublisher get() {
    return dagger.internal.Preconditions.checkNotNull(
        new TimeLogPublisher(busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
