package com.telbero.android.tracking.events;

import com.telbero.android.tracking.TrackingSettings.EventType;

import java.util.Map;

/** A buffered intro slider call; the custom map also routes it. A replayed call is not live. */
public class IntroSliderPreviousEvent extends Event {
  public final int position;
  public final boolean isLive = false;

  public IntroSliderPreviousEvent(EventType type, int position, Map<String, Object> custom) {
    super(type, custom, custom);
    this.position = position;
  }
}
