package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class UserTimingEvent extends Event {
  public final String category;
  public final String timerName;
  public final String label;
  /**
   * period is a boxed Long, so it may be null; it is stored as given, not computed here.
   */
  public final Long period;

  public UserTimingEvent(EventType type, String category, String timerName, String label, Long period, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.category = category;
    this.timerName = timerName;
    this.label = label;
    this.period = period;
  }
}
