/*
 * Builds a new DatabaseManager on each get(): the page cache is taken from databaseProvider at
 * that call and handed to AppModule.provideDatabaseManager, which wraps it in a new manager.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.core.database.DatabaseManager;
import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseManagerFactory implements Factory<DatabaseManager> {
  private final AppModule module;
  private final Provider<PageCache> databaseProvider;

  public DatabaseManagerFactory(AppModule module, Provider<PageCache> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DatabaseManager get() {
    return module.provideDatabaseManager(databaseProvider.get());
  }
}
