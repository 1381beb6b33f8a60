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
  public final void onAppStartDuration(long appStartTime, long startTimeStamp, long endTimeStamp) {
    if (enabled) {
      CustomEvent kitEvent;
      kitEvent = new CustomEvent("appStart");
      // Only appStartTime is sent as the duration; the two timestamps are dropped. The event name is
      // "appStart".
      kitEvent.putCustomAttribute("duration", appStartTime);
      Logger.verbose(tag, "log app start time", true);
      analyticsKit.logCustom(kitEvent);
    }
  }

  @Override
  public final void onApiRequestTime(String type, long apiRequestTime) {
    if (enabled) {
      // The type itself is used as the event name, so every distinct type becomes its own event
      // type.
      CustomEvent kitEvent = new CustomEvent(type);
      kitEvent.putCustomAttribute("requestTime", apiRequestTime);
      Logger.debug(tag, "log api request for '" + type + "' time: " + apiRequestTime);
      analyticsKit.logCustom(kitEvent);
    }
  }

  private final Answers analyticsKit;
  private final boolean enabled;
  private String tag = this.getClass().getSimpleName();
}
