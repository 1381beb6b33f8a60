/*
 * Builds a new KeyValueStore on each get(), over the Context that the ContextFactory returns at
 * that call.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.core.storage.KeyValueStore;

import dagger.internal.Factory;

public final class PreferenceStoreFactory implements Factory<KeyValueStore> {
  private final ContextFactory contextProvider;

  public PreferenceStoreFactory(ContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueStore get() {
    return new KeyValueStore(contextProvider.get());
  }
}
