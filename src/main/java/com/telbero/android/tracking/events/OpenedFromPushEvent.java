package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class OpenedFromPushEvent extends Event {

  /**
   * Carries only the type, the custom values and the routing options, with no fields of its own.
   */
  public OpenedFromPushEvent(EventType type, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);

  }
}
