package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;

import java.util.Map;

/**
 * A tracking call kept by the dispatcher while it buffers: its type, the custom values handed on
 * to the trackers and the routing options that pick them.
 */
public class Event {
  public final EventType type;
  public final Map<String, Object> custom;
  public final Map<String, Object> routingOptions;

  /**
   * custom and routingOptions may be the same map, as in the intro slider events, and custom is
   * null in the set events.
   */
  public Event(EventType type, Map<String, Object> custom, Map<String, Object> routingOptions) {
    this.type = type;
    this.custom = custom;
    this.routingOptions = routingOptions;
  }
}
