package com.telbero.android.di.providers;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.fabric.sdk.android.Fabric;

import javax.inject.Provider;

/**
 * Dagger factory that builds Fabric with the Crashlytics and Answers kits and sets it as the
 * shared instance that the other providers look up.
 */
public final class ProvideCrashKitFactory implements Factory<Fabric> {

  private final Provider<Context> contextProvider;
  private final Provider<String> appIdentifierProvider;

  @Override
  public final Fabric get() {
    Context context = contextProvider.get();
    String appIdentifier = appIdentifierProvider.get();
    Crashlytics crashlytics = new Crashlytics();
    Answers answers = new Answers();
    // builds the Fabric instance with the Crashlytics and Answers kits and registers it globally;
    // the Answers and Crashlytics static lookups depend on this having run. A null appIdentifier
    // fails here, before Fabric is created.
    Fabric fabric = Fabric.with(new Fabric.Builder(context)
        .kits(crashlytics, answers)
        .appIdentifier(appIdentifier)
        .debuggable(AppConfig.debug)
        .build());
    Logger.error("SG", "SGC-1", false);
    return Preconditions.checkNotNull(fabric,
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public ProvideCrashKitFactory(Provider<Context> contextProvider, Provider<String> appIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.appIdentifierProvider = appIdentifierProvider;
  }
}
