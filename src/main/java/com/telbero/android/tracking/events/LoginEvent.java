package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class LoginEvent extends Event {
  public final String accountId;

  /**
   * accountId is stored as given and may be null, since nothing checks it here.
   */
  public LoginEvent(EventType type, String accountId, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.accountId = accountId;
  }
}
