package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class CustomEvent extends Event {
  public final String category;
  public final String action;
  public final String label;
  public final String value;

  /**
   * value is kept as a String, not a number, and no field is checked for null.
   */
  public CustomEvent(EventType type, String category, String action, String label, String value, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.category = category;
    this.action = action;
    this.label = label;
    this.value = value;
  }
}
