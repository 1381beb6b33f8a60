/*
 * Dagger factory that supplies the error reporter as a new DeviceSettings, whose constructor
 * writes the Crashlytics custom keys.
 */
package com.telbero.android.di.providers;

import com.telbero.android.log.bridge.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fabric.sdk.android.Fabric;

import javax.inject.Provider;

public final class ProvideSettingsFactory implements Factory<ErrorReporter> {

  private final Provider<Fabric> fabricProvider;

  @Override
  public final ErrorReporter get() {
    // Fabric has to be set up before the settings are written
    Fabric fabric = fabricProvider.get();
    // Each get call builds a new instance and so rewrites the device keys. The Fabric value above
    // is fetched only for its ordering.
    return Preconditions.checkNotNull(new DeviceSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ProvideSettingsFactory(Provider<Fabric> fabricProvider) {
    this.fabricProvider = fabricProvider;
  }
}
