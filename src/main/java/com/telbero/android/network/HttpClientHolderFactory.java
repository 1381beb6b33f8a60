/*
 * Dagger factory that builds an HttpClientHolder around the cookie jar from its provider.
 */
package com.telbero.android.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class HttpClientHolderFactory implements Factory<HttpClientHolder> {

  private final Provider<CookieJar> cookieJarProvider;

  @Override
  public final HttpClientHolder get() {
    CookieJar cookieJar = cookieJarProvider.get();
    // Each get call returns a new holder, and so a new client with its own connection pool.
    return Preconditions.checkNotNull(new HttpClientHolder(cookieJar),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public HttpClientHolderFactory(Provider<CookieJar> cookieJarProvider) {
    this.cookieJarProvider = cookieJarProvider;
  }
}
