/*
 * Dagger factory that wraps the Answers kit from its provider in an analytics event logger and
 * returns it as the time-log listener.
 */
package com.telbero.android.di.providers;

import com.crashlytics.android.answers.Answers;
import com.telbero.android.timelog.TimeLogListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEventsFactory implements Factory<TimeLogListener> {

  private final Provider<Answers> analyticsKitProvider;

  @Override
  public final TimeLogListener get() {
    Answers analyticsKit = analyticsKitProvider.get();
    // Each get call builds a new logger, and each new logger logs its own appVersion event when
    // analytics is enabled.
    return Preconditions.checkNotNull(new AnalyticsEventLogger(analyticsKit),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public ProvideEventsFactory(Provider<Answers> analyticsKitProvider) {
    this.analyticsKitProvider = analyticsKitProvider;
  }
}
