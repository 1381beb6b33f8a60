/*
 * Returns the page cache through AppModule.provideDatabase, which reads the application's
 * pageCache on each get(), so callers receive whatever cache the application holds then.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<PageCache> {
  private final AppModule module;

  public DatabaseFactory(AppModule module, ContextFactory contextProvider, Provider keyValueStoreProvider) {
    this.module = module;
  }

  @Override
  public PageCache get() {
    return module.provideDatabase();
  }
}
