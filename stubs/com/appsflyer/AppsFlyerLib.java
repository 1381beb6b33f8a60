// Stand-in for the AppsFlyer SDK's AppsFlyerLib: starts tracking with a dev key and keeps the
// in-app events it is sent, in order, instead of reporting them to AppsFlyer's servers.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    /** An in-app event as it was sent. */
    public static final class InAppEvent {
        public final String name;
        public final Map<String, Object> values;

        InAppEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    public final List<InAppEvent> events = Collections.synchronizedList(new ArrayList<InAppEvent>());

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String key) {
        if (key == null || key.isEmpty()) {
            Log.e("AppsFlyer", "AppsFlyer SDK is not initialized: no dev key");
            return;
        }
        devKey = key;
    }

    public String getDevKey() {
        return devKey;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new InAppEvent(eventName,
                eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues)));
    }
}
