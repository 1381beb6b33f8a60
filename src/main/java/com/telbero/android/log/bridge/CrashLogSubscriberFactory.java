package com.telbero.android.log.bridge;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a {@link CrashLogSubscriber} for the provided reporter.
 */
public final class CrashLogSubscriberFactory implements Factory {
  /**
   * A new subscriber and reporter lookup on every get().
   */
  private final Provider<ErrorReporter> reporterProvider;

  public CrashLogSubscriberFactory(Provider<ErrorReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public final Object get() {
    // Unlike the other factories, there is no null check here.
    return new CrashLogSubscriber(reporterProvider.get());
  }
}
