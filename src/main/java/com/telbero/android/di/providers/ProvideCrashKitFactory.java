package com.telbero.android.di.providers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.a.a.a.a.c.k;
import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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
    // builds the Fabric instance with the Crashlytics and Answers kits
    Fabric.Builder builder = new Fabric.Builder(context);
    Kit[] kits = {crashlytics, answers};
    // The builder is new, so both this check and the appIdentifier check below always pass. They
    // keep the builder's own set-once rule.
    if (builder.b != null) {
      throw new IllegalStateException("Kits already set.");
    }
    builder.b = kits;
    // A null appIdentifier from the provider fails here, before Fabric is created.
    if (appIdentifier == null) {
      throw new IllegalArgumentException("appIdentifier must not be null.");
    }
    if (builder.h != null) {
      throw new IllegalStateException("appIdentifier already set.");
    }
    builder.h = appIdentifier;
    // The debug flag also decides which variant is built as builder.e below.
    builder.f = AppConfig.debug;
    // Every field left unset is given its default here. Each default is filled only when the field
    // is still null, so values set above are kept.
    if (builder.c == null) {
      builder.c = k.a();
    }
    if (builder.d == null) {
      builder.d = new Handler(Looper.getMainLooper());
    }
    if (builder.e == null) {
      if (builder.f) {
        builder.e = new io.a.a.a.b_2();
      } else {
        builder.e = new io.a.a.a.b_2((byte) 0);
      }
    }
    // This package-name fallback never runs, because builder.h was set above.
    if (builder.h == null) {
      builder.h = builder.a.getPackageName();
    }
    if (builder.i == null) {
      builder.i = io.a.a.a.f.d;
    }
    Map kitMap;
    if (builder.b == null) {
      kitMap = new HashMap<>();
    } else {
      kitMap = Fabric.a(Arrays.asList(builder.b));
    }
    // The IdManager gets the same kits as the Fabric instance built next.
    IdManager idManager = new IdManager(builder.a, builder.h, builder.g, kitMap.values());
    Fabric fabric = new Fabric(builder.a, kitMap, builder.c, builder.d, builder.e, builder.f, builder.i, idManager);
    // Registers the instance globally. The Answers and Crashlytics static lookups depend on this
    // having run.
    Fabric.a(fabric);
    Logger.error("SG", "SGC-1", false);
    return Preconditions.checkNotNull(fabric,
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public ProvideCrashKitFactory(Provider<Context> contextProvider, Provider<String> appIdentifierProvider) {
    this.contextProvider = contextProvider;
    this.appIdentifierProvider = appIdentifierProvider;
  }
}
