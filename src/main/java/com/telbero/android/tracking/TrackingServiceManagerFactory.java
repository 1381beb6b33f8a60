package com.telbero.android.tracking;

import com.telbero.android.core.activity.ActivityCallbacks;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds the app's tracking dispatcher, registered for the Activity's resume with the given
 * callbacks; each get() gives a new dispatcher that buffers from its creation on.
 */
public final class TrackingServiceManagerFactory implements Factory<TrackingServiceManager> {

  private final Provider<ActivityCallbacks> activityCallbacksProvider;

  public TrackingServiceManagerFactory(Provider<ActivityCallbacks> activityCallbacksProvider) {
    this.activityCallbacksProvider = activityCallbacksProvider;
  }

  @Override
  public TrackingServiceManager get() {
    // Each get() builds a separate dispatcher; none is cached, so each one starts its own
    // buffering window.
    return new TrackingDispatcher(activityCallbacksProvider.get());
  }
}
