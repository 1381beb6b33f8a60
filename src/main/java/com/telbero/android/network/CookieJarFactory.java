/*
 * Dagger factory that wraps the CookieManager from its provider in a CookieJarImpl, so OkHttp
 * reads and writes cookies through the WebView cookie store.
 */
package com.telbero.android.network;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class CookieJarFactory implements Factory<CookieJar> {

  private final Provider<CookieManager> cookieManagerProvider;

  @Override
  public final CookieJar get() {
    CookieManager cookieManager = cookieManagerProvider.get();
    // Each get call builds a new jar, but every jar shares the manager that the provider returns.
    return Preconditions.checkNotNull(new CookieJarImpl(cookieManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  public CookieJarFactory(Provider<CookieManager> cookieManagerProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
  }
}
