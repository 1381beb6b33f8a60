/*
 * Sends each dispatched message to the error or debug URL from LogUrls via TrackingService, adding
 * the default tracking parameters.
 */
package com.telbero.android.serverlog;

import com.telbero.android.log.LogUrls;
import com.telbero.android.network.TrackingService;

import java.util.HashMap;
import java.util.Map;

final class ServerLogReporter implements ServerLogListener {

  private final TrackingService trackingService;

  ServerLogReporter(final TrackingService trackingService) {
    this.trackingService = trackingService;
  }

  @Override
  public final void onError(final String message) {
    this.send(message, LogUrls.errorUrl);
  }

  @Override
  public final void onDebug(final String message) {
    this.send(message, LogUrls.debugUrl);
  }

  private void send(final String message, final String url) {
    Map<String, String> map = new HashMap<>();
    map.putAll(TrackingService.getDefaultParams());
    // Caps the description at 1023 characters, e.g. a 1500-character message sends its first 1023;
    // this key overrides a default of the same name.
    map.put("errorDescription", message.substring(0, Math.min(message.length(), 1023)));
    trackingService.postAsync(url, map, "");
  }

}
