package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;
import java.util.List;
import java.util.Map;

/** A buffered {@link EventType} call of the tracking dispatcher, replayed to trackers added later. */
public class AddToWishListEvent extends Event {
  public final List<CartItem> items;

  /**
   * items is stored by reference, so changing the list after buffering changes what is replayed.
   */
  public AddToWishListEvent(EventType type, List<CartItem> items, Map<String, Object> custom, Map<String, Object> routingOptions) {
    super(type, custom, routingOptions);
    this.items = items;
  }
}
