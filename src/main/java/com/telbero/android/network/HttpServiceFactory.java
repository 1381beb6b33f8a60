/*
 * Dagger factory that creates the HTTP tracking service from the OkHttp client inside the holder.
 */
package com.telbero.android.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpServiceFactory implements Factory<TrackingService> {

  private final Provider<HttpClientHolder> httpClientHolderProvider;

  @Override
  public final TrackingService get() {
    // The service keeps only the client, not the holder.
    OkHttpClient client = httpClientHolderProvider.get().client;
    return Preconditions.checkNotNull(new HttpTrackingService(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  public HttpServiceFactory(Provider<HttpClientHolder> httpClientHolderProvider) {
    this.httpClientHolderProvider = httpClientHolderProvider;
  }
}
