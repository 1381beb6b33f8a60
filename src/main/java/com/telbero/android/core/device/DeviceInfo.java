package com.telbero.android.core.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app knows about this device and run: whether this is the app's first start on the
 * device, and whether the process was started fresh for this run (a cold start).
 */
public class DeviceInfo {

    /**
     * Static, so it holds for every DeviceInfo instance for the life of the process.
     */
    private static boolean processAsked;

    private final SharedPreferences preferences;
    private Boolean firstStart;

    public DeviceInfo(Context context) {
        preferences = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
    }

    /** True in the first run after the app was installed; the answer holds for the whole run. */
    public boolean isFirstStart() {
        if (firstStart == null) {
            // The flag is written on the first ask, so the answer is cached in firstStart to stay
            // true for the whole run.
            firstStart = !preferences.getBoolean("started", false);
            preferences.edit().putBoolean("started", true).apply();
        }
        return firstStart;
    }

    /**
     * A number made once for this installation and kept.
     */
    public int getDeviceId() {
        int id = preferences.getInt("deviceId", 0);
        if (id == 0) {
            // The range is 1 to Integer.MAX_VALUE - 1. It is never 0, because 0 marks an id not
            // yet made.
            id = 1 + new java.util.Random().nextInt(Integer.MAX_VALUE - 1);
            preferences.edit().putInt("deviceId", id).apply();
        }
        return id;
    }

    /** True the first time it is asked in this process, false after. */
    public boolean isFreshProcess() {
        // Locks on the class because processAsked is static and shared by every instance.
        synchronized (DeviceInfo.class) {
            boolean fresh = !processAsked;
            processAsked = true;
            return fresh;
        }
    }
}
