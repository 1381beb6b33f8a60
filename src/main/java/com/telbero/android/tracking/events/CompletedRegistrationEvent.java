package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class CompletedRegistrationEvent extends Event {
  public final String method;

  /**
   * method is stored as given, null included, along with the custom values and routing options.
   */
  public CompletedRegistrationEvent(EventType type, String method, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.method = method;
  }
}
