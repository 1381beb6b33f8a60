/*
 * Creates analytics trackers and registers the configured ones with a TrackingServiceManager.
 * addConfiguredTrackers checks four services in a fixed order (AppsFlyer, Firebase, Facebook, then
 * Google Analytics) and adds each tracker whose condition holds. The Facebook tracker is cached in
 * this factory and the AppsFlyer tracker is a process-wide singleton, so repeated calls hand back
 * those same objects. Firebase and Google Analytics trackers are built new on each call.
 */
package com.telbero.android.lib.controller.tracking;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.analytics.facebook.SdkStatusChecker;
import com.telbero.android.lib.controller.analytics.firebase.AnalyticsTracker;
import com.telbero.android.lib.controller.analytics.facebook.FacebookTrackerBuilder;
import com.telbero.android.lib.controller.analytics.firebase.FirebaseHelper;
import com.telbero.android.lib.controller.tracking.trackers.appsflyer.AppsFlyerTracker;
import com.telbero.android.lib.controller.tracking.trackers.googleanalytics.GoogleAnalyticsTracker;
import com.telbero.android.tracking.Tracker;
import com.telbero.android.tracking.TrackingServiceManager;

import java.util.List;
import java.util.Map;

public class TrackingServiceFactory {
    public static final String tag = TrackingServiceFactory.class.getSimpleName();
    /**
     * Set by the first createFacebookTracker call and kept for the factory's lifetime. Each
     * TrackingServiceFactory instance holds its own cached tracker.
     */
    private Tracker facebookTracker;
    /**
     * Replaced on each addConfiguredTrackers call that finds Firebase available, and left
     * unchanged otherwise.
     */
    public AnalyticsTracker analyticsTracker;
    /**
     * Holds the AppsFlyer tracker once a non-empty dev key is configured, and stays null when none
     * is set.
     */
    public Tracker tracker;

    /**
     * Only the first call builds a tracker. Later calls log a warning and return the first
     * tracker, ignoring the new identifier, net price flag and parameters.
     */
    public final Tracker createFacebookTracker(final String identifier, final Boolean trackNetPrice, final Map<String, Object> additionalParams) {
        Logger.verbose(tag, "initialize facebook tracker.", true);
        if (this.facebookTracker == null) {
            this.facebookTracker = FacebookTrackerBuilder.getInstance(identifier, trackNetPrice, additionalParams);
        } else {
            Logger.warning(tag, "FacebookTracker is initialized already. No new tracker will be initialized for identifier -> " + String.valueOf(identifier), true);
        }
        return this.facebookTracker;
    }

    /**
     * Static and uncached, so each call builds a separate GoogleAnalyticsTracker from exactly the
     * arguments given.
     */
    public static Tracker createGoogleAnalyticsTracker(final String identifier, final String serviceUrl, final Boolean toggleDemographic, final Double sampleRate, final Boolean sampleIp, final List<Map<String, Object>> customDimensions, final List<Map<String, Object>> customMetrics, final Map<String, Object> parameters) {
        Logger.verbose(tag, "initialize google analytics tracker.", true);
        return new GoogleAnalyticsTracker(identifier, serviceUrl, toggleDemographic, sampleRate, sampleIp, customDimensions, customMetrics, parameters);
    }

    /**
     * Builds the trackers that the app's configuration names and adds them to the manager:
     * AppsFlyer and Google Analytics by their AppConfig key, Firebase and Facebook when their app
     * id resource is set.
     */
    public final void addConfiguredTrackers(final TrackingServiceManager manager) {
        if (AppConfig.appsFlyerDevKey != null && !AppConfig.appsFlyerDevKey.isEmpty()) {
            this.tracker = AppsFlyerTracker.getInstance("appsFlyer", AppConfig.appsFlyerDevKey, false, null);
            manager.addTracker(this.tracker);
        }
        FirebaseHelper.setAppIdResource();
        if (FirebaseHelper.isAvailable()) {
            this.analyticsTracker = new AnalyticsTracker("firebase", false, null,
                    FirebaseAnalytics.getInstance(TelberoApplication.getAppContext()), new FirebaseHelper());
            manager.addTracker(this.analyticsTracker);
        }
        if (SdkStatusChecker.isAvailable()) {
            manager.addTracker(createFacebookTracker("facebook", false, null));
        }
        if (AppConfig.googleAnalyticsId != null && !AppConfig.googleAnalyticsId.isEmpty()) {
            // Only the id is configured. The service URL, sample rate and the dimension, metric
            // and parameter lists are null, and the demographic and IP sampling flags are false.
            manager.addTracker(createGoogleAnalyticsTracker(AppConfig.googleAnalyticsId, null, false, null, false, null, null, null));
        }
    }
}
