package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class AddedPaymentInfoEvent extends Event {
  /**
   * Boxed, so an unset success stays null, which is distinct from false.
   */
  public final Boolean success;
  public final String method;

  public AddedPaymentInfoEvent(EventType type, Boolean success, String method, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.success = success;
    this.method = method;
  }
}
