package com.telbero.android.lib.controller.tracking;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.tracking.trackers.analytics.AnalyticsTracker;
import com.telbero.android.lib.controller.tracking.trackers.facebook.FacebookTrackerBuilder;
import com.telbero.android.lib.controller.tracking.trackers.googleanalytics.GoogleAnalyticsTracker;
import com.telbero.android.tracking.Tracker;

import java.util.List;
import java.util.Map;

/**
 * Builds trackers. The Facebook tracker is cached per factory instance, but a new Google Analytics
 * tracker is built on every call.
 */
public class TrackingServiceFactory {
    public static final String tag = TrackingServiceFactory.class.getSimpleName();
    private Tracker facebookTracker;
    public AnalyticsTracker analyticsTracker;
    public Tracker tracker;

    /**
     * Only the first call builds a tracker. Later calls log a warning and return the first
     * tracker, ignoring the new identifier, test flag and parameters.
     */
    public final Tracker createFacebookTracker(final String identifer, final Boolean testOnly, final Map<String, Object> additionalParams) {
        Logger.verbose(tag, "initialize facebook tracker.", true);
        if (this.facebookTracker == null) {
            this.facebookTracker = FacebookTrackerBuilder.create(identifer, testOnly, additionalParams);
        } else {
            Logger.warning(tag, "FacebookTracker is initialized already. No new tracker will be initialized for identifier -> " + String.valueOf(identifer), true);
        }
        return this.facebookTracker;
    }

    /**
     * Static method with no caching, so each call returns a separate tracker.
     */
    public static Tracker createGoogleAnalyticsTracker(final String identifier, final String serviceUrl, final Boolean toggleDemographic, final Double sampleRate, final Boolean sampleIp, final List<Map<String, Object>> customDimensions, final List<Map<String, Object>> customMetrics, final Map<String, Object> parameters) {
        Logger.verbose(tag, "initialize google analytics tracker.", true);
        return new GoogleAnalyticsTracker(identifier, serviceUrl, toggleDemographic, sampleRate, sampleIp, customDimensions, customMetrics, parameters);
    }
}
