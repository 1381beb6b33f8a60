package com.telbero.android.di.providers;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.timelog.TimeLogListener;

/**
 * Sends custom Answers events. The enabled flag is fixed at construction, so debug builds send
 * nothing from any method.
 */
final class AnalyticsEventLogger implements TimeLogListener {

  public AnalyticsEventLogger(Answers analyticsKit) {
    this.analyticsKit = analyticsKit;
    enabled = !AppConfig.debug;
    if (enabled) {
      CustomEvent kitEvent = new CustomEvent("appVersion");
      String appVersion = AppConfig.appVersion;
      // the version attribute is stored only when key and value pass the checks
      kitEvent.putCustomAttribute("version", appVersion);
      this.analyticsKit.logCustom(kitEvent);
    }
  }

  @Override
  public final void onAppStartDuration(long dbMs, long memMs, long coreMs) {
    if (enabled) {
      CustomEvent kitEvent;
      kitEvent = new CustomEvent("appStart");
      // Only dbMs is sent as the duration, while memMs and coreMs are dropped. The event name is
      // "appStart".
      kitEvent.putCustomAttribute("duration", dbMs);
      Logger.verbose(tag, "log app start time", true);
      analyticsKit.logCustom(kitEvent);
    }
  }

  @Override
  public final void onApiRequestTime(String url, long responseTimeMs) {
    if (enabled) {
      // The URL itself is used as the event name, so every distinct URL becomes its own event
      // type.
      CustomEvent kitEvent = new CustomEvent(url);
      kitEvent.putCustomAttribute("requestTime", responseTimeMs);
      Logger.debug(tag, "log api request for '" + url + "' time: " + responseTimeMs);
      analyticsKit.logCustom(kitEvent);
    }
  }

  private final Answers analyticsKit;
  private final boolean enabled;
  private String tag = this.getClass().getSimpleName();
}
