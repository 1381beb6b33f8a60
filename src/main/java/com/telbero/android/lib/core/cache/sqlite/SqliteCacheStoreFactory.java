package com.telbero.android.lib.core.cache.sqlite;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;

/**
 * Provides the app's page cache: the SqliteCacheStore that the application opened.
 */
public final class SqliteCacheStoreFactory implements Factory<PageCache> {

  @Override
  public PageCache get() {
    return TelberoApplication.getInstance().pageCache;
  }
}
