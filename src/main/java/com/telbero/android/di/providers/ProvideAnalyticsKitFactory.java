/*
 * Dagger factory that returns the static Answers instance only after forcing the Fabric provider
 * to run, so the lookup happens once the kits are registered.
 */
package com.telbero.android.di.providers;

import com.crashlytics.android.answers.Answers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fabric.sdk.android.Fabric;

import javax.inject.Provider;

public final class ProvideAnalyticsKitFactory implements Factory<Answers> {

  private final Provider<Fabric> fabricProvider;

  @Override
  public final Answers get() {
    // Fabric has to be set up before the kit is looked up
    Fabric fabric = fabricProvider.get();
    // The null check makes a missing kit fail here.
    return Preconditions.checkNotNull(Answers.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public ProvideAnalyticsKitFactory(Provider<Fabric> fabricProvider) {
    this.fabricProvider = fabricProvider;
  }
}
