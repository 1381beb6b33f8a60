package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class SocialActionEvent extends Event {
  public final String network;
  public final String target;
  public final String action;
  public final String actionTarget;

  /**
   * Base of ShareEvent and LikeEvent; all four strings are stored as given and may be null.
   */
  public SocialActionEvent(EventType type, String network, String target, String action, String actionTarget, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.network = network;
    this.target = target;
    this.action = action;
    this.actionTarget = actionTarget;
  }
}
