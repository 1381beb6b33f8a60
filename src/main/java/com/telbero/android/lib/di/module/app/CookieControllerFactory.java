/*
 * Builds a new CookieController on each get() from the cookie manager provider's value, which is
 * cast to android.webkit.CookieManager, so a provider of any other type throws ClassCastException
 * inside get().
 */
package com.telbero.android.lib.di.module.app;

import android.webkit.CookieManager;

import com.telbero.android.core.cookie.CookieController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieControllerFactory implements Factory<CookieController> {
  private final Provider cookieManagerProvider;

  public CookieControllerFactory(Provider cookieManagerProvider, Provider databaseHelperProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public CookieController get() {
    return new CookieController((CookieManager) cookieManagerProvider.get());
  }
}
