package com.telbero.android.lib.di.module.app;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.database.DatabaseHelper;
import com.telbero.android.core.database.DatabaseManager;
import com.telbero.android.lib.core.cache.PageCache;

/**
 * Binds the app's database: the SQLite store that the app opens as its page cache, and the helper
 * and manager around it.
 */
public final class AppModule {

  /**
   * This hands out the application's page cache instead of opening a new one, and the helper and
   * manager below wrap that same instance.
   */
  public PageCache provideDatabase() {
    return TelberoApplication.getInstance().pageCache;
  }

  public DatabaseHelper provideDatabaseHelper(PageCache database) {
    return new DatabaseHelper(database);
  }

  public DatabaseManager provideDatabaseManager(PageCache database) {
    return new DatabaseManager(database);
  }
}
