// Stand-in for the Answers kit: keeps the custom events it is given, in memory, readable through
// getEvents(); nothing is sent.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers extends Kit {

  private final List<CustomEvent> events = Collections.synchronizedList(new ArrayList<CustomEvent>());

  public static Answers getInstance() {
    return Fabric.getKit(Answers.class);
  }

  public void logCustom(CustomEvent event) {
    if (event == null) {
      throw new NullPointerException("event must not be null");
    }
    events.add(event);
  }

  public List<CustomEvent> getEvents() {
    return events;
  }
}
