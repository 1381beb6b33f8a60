package com.telbero.android.lib.controller.tracking.timing;

import com.telbero.android.core.device.DeviceInfo;
import com.telbero.android.timelog.TimeLogListener;
import com.telbero.android.timelog.TimeLogRegistry;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets registered as a listener on the {@link TimeLogRegistry} to get notified in case of app-start.
 * Sends the app start timing data to the web-layer by using the {@link BufferingEventBroadcaster} interface.
 */
public final class AppStartTracker implements TimeLogListener {

    private BufferingEventBroadcaster eventBroadcaster;
    private DeviceInfo deviceInfo;


    /**
     * Creates the tracker and registers it at the given registry.
     *
     * @param timeLogRegistry    A TimeLogRegistry instance to add as a listener.
     * @param eventBroadcaster   A instance of the interface that sends the app-start timing info to the web-layer.
     * @param deviceInfo         A DeviceInfo instance to determine whether the app did a cold start.
     */
    public AppStartTracker(TimeLogRegistry timeLogRegistry, BufferingEventBroadcaster eventBroadcaster, DeviceInfo deviceInfo) {
        // The listener is registered inside the constructor, so callbacks may arrive as soon as
        // addListener returns.
        this.eventBroadcaster = eventBroadcaster;
        this.deviceInfo = deviceInfo;
        timeLogRegistry.addListener(this);
    }

    /**
     * Only getAppDataDuration and hideSplashscreenDuration are sent; validateLicenseDuration is
     * accepted but not put into the event.
     */
    @Override
    public void onAppStartDuration(long validateLicenseDuration, long getAppDataDuration, long hideSplashscreenDuration) {
        JSONArray eventsArray = new JSONArray();
        // both states are queried, in this order, before they are combined
        boolean isColdStart = deviceInfo.isFirstStart() | deviceInfo.isFreshProcess();

        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("firstCodeExecution", getAppDataDuration);
            paramsJson.put("splashScreenHide", hideSplashscreenDuration);
            paramsJson.put("coldStart", isColdStart);

            JSONObject json = new JSONObject();
            json.put("category", "appSession");
            json.put("action", "appStart");
            json.put("params", paramsJson);

            eventsArray.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The single appStart event is wrapped in an array under the "logTime" name;
        // broadcastOrBuffer decides whether it is delivered now or held back.
        eventBroadcaster.broadcastOrBuffer("logTime", eventsArray);
    }

    @Override
    public void onApiRequestTime(String apiName, long durationMilliseconds) {
        // We don't care about API request timings here.
    }
}
