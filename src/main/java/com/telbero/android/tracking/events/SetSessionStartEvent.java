package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class SetSessionStartEvent extends Event {
  public final String id;

  public SetSessionStartEvent(EventType type, String id, Map<String, Object> routingOptions) {
    // custom is always null; the session id is the only payload and may be null.
    super(type, null, routingOptions);
    this.id = id;
  }
}
