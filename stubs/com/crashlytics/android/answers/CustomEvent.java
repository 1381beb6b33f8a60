// Stand-in for Answers' CustomEvent: a named event with its custom attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

  private final String eventName;
  private final Map<String, Object> attributes = new LinkedHashMap<>();

  public CustomEvent(String eventName) {
    if (eventName == null) {
      throw new NullPointerException("eventName must not be null");
    }
    this.eventName = eventName;
  }

  public CustomEvent putCustomAttribute(String key, String value) {
    return put(key, value);
  }

  public CustomEvent putCustomAttribute(String key, Number value) {
    return put(key, value);
  }

  /**
   * This stub keeps any number of attributes at full length, unlike Answers, which caps attributes
   * at 20 and truncates strings to 100 characters.
   */
  private CustomEvent put(String key, Object value) {
    if (key != null && value != null) {
      attributes.put(key, value);
    }
    return this;
  }

  public String getCustomType() {
    return eventName;
  }

  public Map<String, Object> getCustomAttributes() {
    return attributes;
  }
}
