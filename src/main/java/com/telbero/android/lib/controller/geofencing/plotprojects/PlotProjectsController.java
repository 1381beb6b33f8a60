/*
 * Connects the geofencing SDK to the app. It restores or stores the SDK token, turns the SDK on
 * and off, and forwards opened geofence notifications to the web view. The token lives in the
 * static publicToken, which the configuration hook in this package reads when the SDK asks for its
 * settings. The token is also persisted in the key-value store so a later construction can restore
 * it. Notifications arrive as intents carrying the SDK notification under the "notification" key;
 * they are serialized to JSON and broadcast as the plotProjectsHandleNotification event.
 */
package com.telbero.android.lib.controller.geofencing.plotprojects;

import android.app.Activity;
import android.content.Intent;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.Plot;
import com.telbero.android.log.Logger;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.push.PushNotificationHandler;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plot Projects controller for the integration SDK.
 */
public final class PlotProjectsController implements PlotController, PushNotificationHandler {
    private String logTag = getClass().getSimpleName();

    /**
     * Package-visible and static so SGPlotConfigHook can read it without a controller instance;
     * null until a token is restored or enablePlot runs.
     */
    static String publicToken;

    private Activity activity;
    private JsonSerializer notificationMapper;
    private KeyValueStore keyValueStore;
    private BufferingEventBroadcaster webViewEventBridge;

    /**
     * Constructor for the PlotProjectsController
     *
     * @param activity            instance for PlotProjectsController
     * @param notificationMapper  JsonSerializer for mapping the response
     * @param webViewEventBridge  EventBroadcaster
     */
    public PlotProjectsController(Activity activity, JsonSerializer notificationMapper,
                                  KeyValueStore keyValueStore,
                                  BufferingEventBroadcaster webViewEventBridge) {
        this.activity = activity;
        this.notificationMapper = notificationMapper;
        this.keyValueStore = keyValueStore;
        this.webViewEventBridge = webViewEventBridge;
        String plotProjectsToken = this.keyValueStore
                .getString("plotProjectToken", null);
        // enablePlot stores the token under this key. When one is found, the SDK is initialized so
        // the hook can supply the token, but it is kept disabled until enablePlot is called.
        if (plotProjectsToken != null) {
            publicToken = plotProjectsToken;
            // init and disable plot
            Plot.init(this.activity);
            Plot.disable();
        }
    }

    /**
     * Init Plot by given token.
     *
     * @param apiKey Plot Projects token.
     */
    @Override
    public void enablePlot(String apiKey) {
        // The static token is set before Plot.init so the configuration hook can hand the new key
        // to the SDK; saving it afterwards lets the next constructor restore it.
        publicToken = apiKey;
        Plot.init(activity);
        Plot.enable();
        keyValueStore.putString("plotProjectToken", apiKey);
    }

    @Override
    public void disablePlot() {
        Plot.disable();
    }

    @Override
    public void handleNotification(Intent intent) {
        FilterableNotification filterableNotification = intent
                .getParcelableExtra("notification");
        // Intents without the parcelable extra are ignored.
        if (filterableNotification != null) {
            PlotNotification notification =
                    new PlotNotification(filterableNotification);
            String notificationJsonString = notificationMapper.serialize(notification);
            JSONArray params = new JSONArray();
            // If the serializer output cannot be parsed as a JSON object, the warning is logged
            // and the event still goes out with an empty array.
            try {
                params.put(new JSONObject(notificationJsonString));
            } catch (JSONException e) {
                Logger.warning(logTag,
                        "plotProjectsHandleNotification cannot convert notification to json");
            }
            final String eventName = "plotProjectsHandleNotification";
            Logger.verbose(logTag, "Broadcasting plot event with params: " + params);
            webViewEventBridge.broadcastOrBuffer(eventName, params);
        }
    }
}
