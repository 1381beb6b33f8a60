/*
 * Each get() asks the provider for a Context and builds a new KeyValueStore; all such stores open
 * the same preferences file by name.
 */
package com.telbero.android.core.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the app's KeyValueStore.
 */
public final class KeyValueStoreFactory implements Factory<KeyValueStore> {

  private final Provider<Context> contextProvider;

  public KeyValueStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueStore get() {
    return new KeyValueStore(contextProvider.get());
  }
}
