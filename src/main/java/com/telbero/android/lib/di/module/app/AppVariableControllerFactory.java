/*
 * Builds a new AppVariableController on each get(), handing it the page cache that
 * pageCacheProvider returns at that moment, so two calls give two controllers over whatever cache
 * the provider yields.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.core.cache.PageCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVariableControllerFactory implements Factory<AppVariableController> {
  private final Provider<PageCache> pageCacheProvider;

  public AppVariableControllerFactory(Provider<PageCache> pageCacheProvider, Provider webBridgeProvider) {
    this.pageCacheProvider = pageCacheProvider;
  }

  @Override
  public AppVariableController get() {
    return new AppVariableController(pageCacheProvider.get());
  }
}
