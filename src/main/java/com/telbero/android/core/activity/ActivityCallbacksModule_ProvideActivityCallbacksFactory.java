/*
 * Dagger factory whose create() always returns one shared factory instance.
 */
package com.telbero.android.core.activity;

import dagger.internal.Factory;

/**
 * Dagger factory for the app's one ActivityCallbacks; callers cache it.
 */
public final class ActivityCallbacksModule_ProvideActivityCallbacksFactory implements Factory<ActivityCallbacks> {

  private static final ActivityCallbacksModule_ProvideActivityCallbacksFactory INSTANCE =
      new ActivityCallbacksModule_ProvideActivityCallbacksFactory();

  @Override
  public ActivityCallbacks get() {
    // Each get() builds a new ActivityCallbacks, so listeners registered on one instance are not
    // seen through another.
    return new ActivityCallbacks();
  }

  public static ActivityCallbacksModule_ProvideActivityCallbacksFactory create() {
    return INSTANCE;
  }
}
