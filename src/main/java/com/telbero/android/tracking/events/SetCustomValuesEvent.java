package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.List;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class SetCustomValuesEvent extends Event {
  public final List<Map<String, Object>> appValues;
  public final List<Map<String, Object>> productValues;

  public SetCustomValuesEvent(EventType type, List<Map<String, Object>> appValues, List<Map<String, Object>> productValues, Map<String, Object> routingOptions) {
    // custom is always null; the values come as two lists of maps, one for the app and one for
    // products.
    super(type, null, routingOptions);
    this.appValues = appValues;
    this.productValues = productValues;
  }
}
