/*
 * Each instance creates a Google Analytics tracker for its identifier and applies the advertising
 * id, IP anonymizing and sample rate options to it. Page views, custom events, timings and social
 * actions are built as HitBuilders hits and pass through the private send, which adds the custom
 * dimensions and metrics before sending. Invites and likes are logged as the same social hit as a
 * share. The campaign and user id calls act on the tracker directly.
 */
package com.telbero.android.lib.controller.tracking.trackers.googleanalytics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.tracking.Tracker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends page views, custom events, user timings and social actions to the Google Analytics
 * property whose tracking id is the tracker's name. The configured custom dimensions and metrics
 * ({"index": n, "name": key}) take their values from the "customDimensions" and "customMetrics"
 * maps of an event's custom values.
 */
public final class GoogleAnalyticsTracker extends Tracker {

    private final String logTag = getClass().getSimpleName();
    /**
     * Every hit goes out through this tracker, and values set on it stay for later hits.
     */
    private final com.google.android.gms.analytics.Tracker analytics;
    /**
     * Entries are maps with an "index" number and a "name" key; either list may be null, and send
     * then skips it.
     */
    private final List<Map<String, Object>> customDimensions;
    private final List<Map<String, Object>> customMetrics;

    public GoogleAnalyticsTracker(final String identifier, final String serviceUrl, final Boolean toggleDemographic,
                                  final Double sampleRate, final Boolean sampleIp,
                                  final List<Map<String, Object>> customDimensions,
                                  final List<Map<String, Object>> customMetrics, final Map<String, Object> parameters) {
        super(identifier, parameters);
        this.customDimensions = customDimensions;
        this.customMetrics = customMetrics;
        analytics = GoogleAnalytics.getInstance(TelberoApplication.getAppContext()).newTracker(identifier);
        // A null flag counts as false; a null sample rate leaves the library's default in place.
        analytics.enableAdvertisingIdCollection(toggleDemographic != null && toggleDemographic);
        analytics.setAnonymizeIp(sampleIp != null && sampleIp);
        if (sampleRate != null) {
            analytics.setSampleRate(sampleRate);
        }
        // Turns off the inherited flags for these event kinds, so this tracker is not used for
        // them.
        tracksSearch = tracksPurchase = tracksAddToCart = tracksAddToWishList = false;
        tracksInitiatedCheckout = tracksAddedPaymentInfo = tracksLogin = tracksCompletedRegistration = false;
        tracksIntroSliderShow = tracksIntroSliderSkip = tracksIntroSliderNext = tracksIntroSliderPrevious = false;
        tracksOpenedFromPushNotification = false;
    }

    @Override
    public void logPageView(String category, String action, String label, String value, Map<String, Object> custom) {
        // The screen name is set on the tracker, so it stays for later hits until it is changed.
        analytics.setScreenName(label);
        send(new HitBuilders.ScreenViewBuilder(), custom);
    }

    @Override
    public void logCustomEvent(String category, String action, String label, String value, Map<String, Object> custom) {
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder(category, action).setLabel(label);
        try {
            // A null value sends the event without one; a value such as "1.5" or "abc" is logged
            // and dropped, and the event is still sent.
            if (value != null) {
                event.setValue(Long.parseLong(value));
            }
        } catch (NumberFormatException e) {
            Logger.verbose(logTag, "Event value is not a number: " + value);
        }
        send(event, custom);
    }

    /** The period is given in seconds; Google Analytics takes milliseconds. */
    @Override
    public void logUserTiming(String category, String timerName, String label, Long period, Map<String, Object> custom) {
        // A null period is sent as 0 ms; a period of 3 seconds is sent as 3000 ms.
        send(new HitBuilders.TimingBuilder(category, timerName, period == null ? 0L : period * 1000L).setLabel(label), custom);
    }

    @Override
    public void logShare(String network, String target, String action, String actionTarget, Map<String, Object> custom) {
        // actionTarget, not target, is sent as the social target.
        send(new HitBuilders.SocialBuilder().setNetwork(network).setAction(action).setTarget(actionTarget), custom);
    }

    @Override
    public void logInvite(String network, String target, String action, String actionTarget, Map<String, Object> custom) {
        logShare(network, target, action, actionTarget, custom);
    }

    @Override
    public void logLike(String network, String target, String action, String actionTarget, Map<String, Object> custom) {
        logShare(network, target, action, actionTarget, custom);
    }

    /** The campaign of the url goes with the next hit, as a screen view. */
    @Override
    public void setCampaignWithUrl(String url) {
        // This hit is sent at once, as its own screen view.
        analytics.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(url).build());
    }

    @Override
    public void setUserId(String id, Double lifetimeValue, String segment) {
        // Set on the tracker, so the id goes with every later hit.
        analytics.set("&uid", id);
    }

    private void send(HitBuilders.HitBuilder<?> hit, Map<String, Object> custom) {
        // A missing or non-map group becomes an empty map, so the loops below need no null checks.
        Map<String, Object> dimensions = group(custom, "customDimensions");
        Map<String, Object> metrics = group(custom, "customMetrics");
        for (Map<String, Object> dimension : customDimensions != null ? customDimensions : Collections.<Map<String, Object>>emptyList()) {
            // Example: the entry {"index": 2, "name": "shopId"} with custom {"customDimensions":
            // {"shopId": 17}} sets dimension 2 to "17". The name is looked up through
            // String.valueOf, so an entry with no name looks up "null".
            Object value = dimensions.get(String.valueOf(dimension.get("name")));
            if (value != null && dimension.get("index") instanceof Number) {
                hit.setCustomDimension(((Number) dimension.get("index")).intValue(), String.valueOf(value));
            }
        }
        for (Map<String, Object> metric : customMetrics != null ? customMetrics : Collections.<Map<String, Object>>emptyList()) {
            Object value = metrics.get(String.valueOf(metric.get("name")));
            // Metric values must be numbers: 5 or 5.0 is sent as 5.0f, but the string "5" is
            // skipped.
            if (value instanceof Number && metric.get("index") instanceof Number) {
                hit.setCustomMetric(((Number) metric.get("index")).intValue(), ((Number) value).floatValue());
            }
        }
        analytics.send(hit.build());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> group(Map<String, Object> custom, String name) {
        // The unchecked cast assumes the group's keys are strings.
        Object group = custom == null ? null : custom.get(name);
        return group instanceof Map ? (Map<String, Object>) group : Collections.<String, Object>emptyMap();
    }
}
