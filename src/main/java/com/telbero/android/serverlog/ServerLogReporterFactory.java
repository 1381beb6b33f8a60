/*
 * Dagger factory that builds a new reporter on every get, passing the provided TrackingService; it
 * is typed as a ServerLogListener.
 */
package com.telbero.android.serverlog;

import com.telbero.android.network.TrackingService;

public final class ServerLogReporterFactory implements dagger.internal.Factory<ServerLogListener> {

  private final javax.inject.Provider<TrackingService> reporterProvider;

  public ServerLogReporterFactory(javax.inject.Provider<TrackingService> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public final ServerLogReporter get() {
    return new ServerLogReporter(reporterProvider.get());
  }
}
