package com.telbero.android.tracking.events;

import java.util.HashMap;
import java.util.Map;

/** A user timing that was started and waits for its end; startTime is taken at creation. */
public class TimingItem {
  public final String logTag = getClass().getSimpleName();
  public final String category;
  public final String timerName;
  public final String label;
  public final long startTime = System.currentTimeMillis();
  public Map<String, Object> customValues;

  public TimingItem(String category, String timerName, String label, Map<String, Object> custom) {
    this.category = category;
    this.timerName = timerName;
    this.label = label;
    this.customValues = custom;
  }

  /** Adds the given values to the map held under group in the custom values. */
  @SuppressWarnings("unchecked")
  public void mergeCustomValues(String group, Map<String, Object> values) {
    // Throws if customValues is null, and an entry under group that is not a Map is dropped.
    Object present = customValues.get(group);
    Map<String, Object> merged = new HashMap<>();
    if (present instanceof Map) {
      merged.putAll((Map<String, Object>) present);
    }
    // On a shared key the new value wins, so {a:1} merged with {a:2} gives {a:2}.
    merged.putAll(values);
    customValues.put(group, merged);
  }
}
