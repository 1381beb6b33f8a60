package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class SetUserIdEvent extends Event {
  public final String id;
  public final Double lifetimeValue;
  public final String segment;

  public SetUserIdEvent(EventType type, String id, Double lifetimeValue, String segment, Map<String, Object> routingOptions) {
    // custom is always null; lifetimeValue is boxed, so an unset value stays null rather than 0.
    super(type, null, routingOptions);
    this.id = id;
    this.lifetimeValue = lifetimeValue;
    this.segment = segment;
  }
}
