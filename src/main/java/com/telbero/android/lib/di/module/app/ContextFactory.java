/*
 * Hands out whatever Context the wrapped provider returns, calling it on every get(), so which
 * Context it is and whether it is reused are up to that provider.
 */
package com.telbero.android.lib.di.module.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final Provider<? extends Context> applicationProvider;

  public ContextFactory(Provider<? extends Context> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return applicationProvider.get();
  }
}
