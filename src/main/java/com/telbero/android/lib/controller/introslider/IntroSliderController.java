package com.telbero.android.lib.controller.introslider;

import android.content.Context;

import com.google.gson.Gson;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.device.DeviceInfo;
import com.telbero.android.lib.controller.introslider.payload.IntroSliderEventPayload;
import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.shopgateintroslider.callback.IntroSliderCallback;
import com.telbero.android.tracking.TrackingServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the mediator for the {@link IntroSlider} contract actions. It tracks the
 * slider events and stores the shown info of the slider.
 */
public final class IntroSliderController implements LifecycleCallbacks, IntroSliderCallback {

    /**
     * Exposed so other classes can reach the slider directly.
     */
    public final IntroSlider slider;
    public final AppVariableController appVariableController;

    /** The stored setting that turns the slider off; set by the injector. */
    public IntroSliderSettings settings;

    /** Holds tag for logging */
    public String tag = getClass().getSimpleName();

    /** Containing the context object */
    private final Context context;
    private final IntroSliderActions actions;
    private final TrackingServiceManager eventSender;
    private final Gson gson;

    /**
     * The constructor which is called by the injector.
     *
     * @param context     The context
     * @param slider      slider class
     * @param actions     slider actions
     * @param appVariableController stores the shown info
     * @param deviceInfo  device info
     * @param eventSender eventSender
     * @param gson        gson
     */
    public IntroSliderController(final Context context, final IntroSlider slider,
            IntroSliderActions actions, AppVariableController appVariableController,
            DeviceInfo deviceInfo, TrackingServiceManager eventSender, Gson gson) {
        this.context = context;
        this.slider = slider;
        this.actions = actions;
        this.appVariableController = appVariableController;
        this.deviceInfo = deviceInfo;
        this.eventSender = eventSender;
        this.gson = gson;
    }

    /**
     * Holds the device info, which is read only to get the device id for the shown payload.
     */
    public final DeviceInfo deviceInfo;

    /** Creates a map with tracking parameter */
    private static Map<String, Object> createTrackingParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("blacklist", true);
        params.put("trackers", new ArrayList<Object>());
        return params;
    }

    /**
     * Track the user behavior.
     *
     * @param page the page index of the current slide.
     */
    @Override
    public final void trackSlideSelected(final int page) {
        // Tracking runs before the actions are told, so the actions are only notified after the
        // slide event has been handed to the sender.
        Map<String, Object> trackParams = createTrackingParams();
        eventSender.trackIntroSliderShow(page, trackParams);
        actions.onSlideTracked();
    }

    /**
     * Tracks the shown slider and stores its shown info as app variable.
     *
     * @param from   first tracked value
     * @param to     second tracked value
     * @param source third tracked value
     */
    @Override
    public final void sendSliderShownInfo(final int from, final int to, final int source) {
        Map<String, Object> trackParams = createTrackingParams();
        eventSender.trackIntroSliderPrevious(from, trackParams);
        eventSender.trackIntroSliderNext(to, trackParams);
        eventSender.trackIntroSliderSkip(source, trackParams);

        // The stored shown info carries only the device id; the from, to and source values go to
        // the tracker and are not part of the payload.
        int deviceId = deviceInfo.getDeviceId();
        // Build the shown info for the app variable handler
        IntroSliderEventPayload introSliderPayload = new IntroSliderEventPayload(
                deviceId);

        String data = gson.toJson(introSliderPayload);

        // The serialized payload is stored under the "intro_slider" group with the key
        // "intro_slider_shown_info", so anything reading it back must use the same pair.
        appVariableController.setAppVariable(data, "intro_slider",
                "intro_slider_shown_info");
        actions.onSliderShown();
    }

    @Override
    public final void onForeground() {
        // Nothing to do when the app comes to the foreground.
    }

    /**
     * Going to the background pauses the slider; nothing resumes it in onForeground.
     */
    @Override
    public final void onBackground() {
        slider.pause();
    }
}
