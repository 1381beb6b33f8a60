/*
 * Supplies WebBridge instances for dependency injection.
 */
package com.telbero.android.log.bridge;

import com.telbero.android.core.event.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that creates a {@link WebBridge} for the provided bus.
 */
public final class WebBridgeFactory implements Factory {
  private final Provider<AppSettings> busProvider;

  public WebBridgeFactory(Provider<AppSettings> busProvider) {
    this.busProvider = busProvider;
  }

  @Override
  public final Object get() {
    // The provider is queried on every get(), and each call builds a new WebBridge. checkNotNull
    // cannot fail on a freshly constructed object.
    AppSettings bus = busProvider.get();
    return Preconditions.checkNotNull(
        new WebBridge(bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
