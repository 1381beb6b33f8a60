// Stand-in for the Crashlytics kit: keeps the custom keys and log lines it is given, in memory,
// readable through getKeys() and getLogs(); nothing is sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit {

  private final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<String, String>());
  private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

  public static Crashlytics getInstance() {
    return Fabric.getKit(Crashlytics.class);
  }

  public static void setString(String key, String value) {
    Crashlytics kit = getInstance();
    if (kit != null && key != null) {
      kit.keys.put(key, value);
    }
  }

  public static void log(String message) {
    Crashlytics kit = getInstance();
    if (kit != null) {
      kit.logs.add(message);
    }
  }

  public Map<String, String> getKeys() {
    return keys;
  }

  public List<String> getLogs() {
    return logs;
  }
}
