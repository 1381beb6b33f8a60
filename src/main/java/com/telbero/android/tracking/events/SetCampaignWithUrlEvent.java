package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class SetCampaignWithUrlEvent extends Event {
  public final String url;

  public SetCampaignWithUrlEvent(EventType type, String url, Map<String, Object> routingOptions) {
    // custom is always null; only the url and the routing options are kept.
    super(type, null, routingOptions);
    this.url = url;
  }
}
