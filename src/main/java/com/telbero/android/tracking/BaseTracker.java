package com.telbero.android.tracking;

import java.util.Map;

/** A tracker that holds a single SDK connection and drops it when it is removed. */
public abstract class BaseTracker extends Tracker implements ReleasableTracker {

  protected BaseTracker(String name, Map<String, Object> config) {
    // config may be null; Tracker then starts with an empty config.
    super(name, config);
  }
}
