package com.telbero.android.lib.controller.tracking.trackers.appsflyer;

/**
 * The app's own AppsFlyer event and parameter names, for the calls that AppsFlyer has no
 * predefined event for.
 */
final class AppsFlyerConstants {
    /**
     * These strings reach AppsFlyer as they are; renaming one changes the reported event or
     * parameter name.
     */
    static final String EVENT_CUSTOM_INVITE = "af_like";
    static final String EVENT_DEEP_LINK = "af_deep_link";
    static final String EVENT_TIMED = "af_user_timing";
    static final String PARAM_ITEM_ID = "af_item_id";
    static final String PARAM_URL = "af_url";
    static final String PARAM_TIMED_EVENT_NAME = "af_timing_event_id";
    static final String PARAM_TIMED_EVENT_INTERVAL = "af_interval";

    private AppsFlyerConstants() {
    }
}
