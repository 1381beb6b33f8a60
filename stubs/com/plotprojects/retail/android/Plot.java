// Stand-in for the PlotProjects SDK's Plot: init asks the app's config hook (broadcast
// "<package>.plot.ConfigHook") for the configuration and keeps it; enable/disable switch the
// geofencing on and off. Geofence matching itself is the service's and is not rebuilt: its result
// reaches the app as the "<package>.plot.FilterNotifications" broadcast.
package com.plotprojects.retail.android;

import android.content.Context;
import android.content.Intent;

public final class Plot {

    static Context context;
    static PlotConfiguration configuration;
    private static boolean enabled;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        context.sendBroadcast(new Intent(context.getPackageName() + ".plot.ConfigHook").setPackage(context.getPackageName()));
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** The configuration the config hook loaded, or null before it did. */
    public static PlotConfiguration getConfiguration() {
        return configuration;
    }
}
