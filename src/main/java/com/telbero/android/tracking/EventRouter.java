package com.telbero.android.tracking;

import android.os.Bundle;

import com.telbero.android.tracking.TrackingSettings.EventType;
import com.telbero.android.tracking.events.CartItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Picks the trackers an event goes to, from its routing options: {"trackers": [names],
 * "blacklist": true} sends it to every tracker not named, blacklist false to the named ones only.
 * No routing options send it to all trackers.
 */
public final class EventRouter {

  private EventRouter() {
  }

  public static boolean isRouted(EventType type, String trackerName,
      Map<String, Object> routingOptions) {
    // No options, or no "trackers" collection, routes to every tracker, whatever "blacklist" says.
    if (routingOptions == null || !(routingOptions.get("trackers") instanceof Collection)) {
      return true;
    }
    boolean named = ((Collection<?>) routingOptions.get("trackers")).contains(trackerName);
    // trackers [a] with blacklist true routes b but not a; without it, only a. Only Boolean TRUE
    // counts as a blacklist, so the string "true" does not.
    return Boolean.TRUE.equals(routingOptions.get("blacklist")) != named;
  }

  public static List<Tracker> getRoutedTrackers(EventType type, Map<String, Tracker> trackers,
      Map<String, Object> routingOptions) {
    List<Tracker> routed = new ArrayList<>();
    // Works on a copy of the values; the result keeps the map's order.
    for (Tracker tracker : new ArrayList<>(trackers.values())) {
      if (isRouted(type, tracker.name, routingOptions)) {
        routed.add(tracker);
      }
    }
    return routed;
  }

  public static List<CartItem> toCartItems(List<Map<String, Object>> items) {
    List<CartItem> cartItems = new ArrayList<>();
    // null items give an empty list; each map becomes one CartItem.
    if (items != null) {
      for (Map<String, Object> item : items) {
        cartItems.add(new CartItem(item));
      }
    }
    return cartItems;
  }

  /** Joins two parts of a name with "-"; a missing part is left out. */
  public static String combine(String first, String second) {
    if (second == null || second.isEmpty()) {
      return first;
    }
    // ("a", "b") gives "a-b", (null, "b") gives "b", ("a", "") gives "a".
    return first == null || first.isEmpty() ? second : first + "-" + second;
  }

  /** Adds the custom values to the parameters as text. */
  public static Bundle mergeParameters(Bundle parameters, Map<String, Object> custom) {
    if (custom != null) {
      for (Map.Entry<String, Object> entry : custom.entrySet()) {
        // Values become text, null as "null"; a key already in the bundle is overwritten. The
        // given bundle is changed and returned.
        parameters.putString(entry.getKey(), String.valueOf(entry.getValue()));
      }
    }
    return parameters;
  }
}
