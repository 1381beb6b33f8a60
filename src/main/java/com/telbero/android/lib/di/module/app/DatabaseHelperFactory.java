/*
 * Builds a new DatabaseHelper on each get(): the page cache is taken from databaseProvider at that
 * call and passed to AppModule.provideDatabaseHelper, which wraps it in a new helper.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.core.database.DatabaseHelper;
import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final AppModule module;
  private final Provider<PageCache> databaseProvider;

  public DatabaseHelperFactory(AppModule module, Provider<PageCache> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DatabaseHelper get() {
    return module.provideDatabaseHelper(databaseProvider.get());
  }
}
