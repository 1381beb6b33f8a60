/*
 * Builds two controllers. One is a PlotProjectsController made from the activity, serializer,
 * key-value store and broadcaster. The other is a PushController that combines a new
 * PushNotificationOpener with a plot controller and the web app state.
 */
package com.telbero.android.lib.injection.module.common;

import android.app.Activity;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.geofencing.plotprojects.PlotProjectsController;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushNotificationOpener;
import com.telbero.android.lib.controller.push.intent.PushController;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;

/**
 * Binds what opens the pushes and geofence notifications that start the activity.
 */
public final class PushModule {

    public PlotProjectsController providePlotController(Activity activity, JsonSerializer jsonSerializer,
            KeyValueStore keyValueStore, BufferingEventBroadcaster broadcaster) {
        return new PlotProjectsController(activity, jsonSerializer, keyValueStore, broadcaster);
    }

    /**
     * The plot controller comes in as a parameter, so it matches the one from
     * providePlotController only when the caller passes that instance.
     */
    public PushController providePushController(Activity activity, WebAppState webAppState,
            PlotProjectsController plotController, PushHandler pushHandler, IntercomManager intercomManager) {
        // The activity fills two of the opener's parameters. The same WebAppState goes to both the
        // opener and the push controller.
        return new PushController(
            new PushNotificationOpener(activity, activity, webAppState, pushHandler, intercomManager),
            plotController, webAppState);
    }
}
