/*
 * Carries a like action: every argument goes unchanged to SocialActionEvent, so the class adds no
 * fields and only its own type sets it apart.
 */
package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;

import java.util.Map;

/** A buffered social action of its own type. */
public class LikeEvent extends SocialActionEvent {
  public LikeEvent(EventType type, String network, String target, String action, String actionTarget,
      Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, network, target, action, actionTarget, custom, routingOptions);
  }
}
