/*
 * Checks the app's TrackingServiceManager, which passes each tracking call on to the trackers it
 * holds. Each tracker maps the shared arguments to its library's own event names and keys. setUp
 * takes the manager from the application's controllers and clears the recorded events of
 * AppsFlyer, Firebase, Facebook and Google Analytics, so each test reads only its own. The tests
 * cover per-library keys, routing through a "trackers" list and a "blacklist" flag, and the replay
 * of earlier calls to a tracker added later. That replay is limited by
 * TrackingSettings.bufferingSeconds. RecordingTracker writes the calls it receives as strings.
 */
package com.telbero.android.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's tracking dispatcher and the trackers it is given from the app's configuration. */
@RunWith(RobolectricTestRunner.class)
public class TrackingDispatcherTest {

    /**
     * The application's own manager, holding the trackers built from the app's configuration.
     */
    private TrackingServiceManager tracking;
    private AppsFlyerLib appsFlyer;
    private FirebaseAnalytics firebase;
    /**
     * Written out in full because Tracker here names the app's tracker class that RecordingTracker
     * extends.
     */
    private com.google.android.gms.analytics.Tracker googleAnalytics;

    @Before
    public void setUp() {
        tracking = TelberoApplication.getInstance().controllers.trackingServiceManager;
        appsFlyer = AppsFlyerLib.getInstance();
        firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Tracker for the configured Google Analytics id; the tests read the hits recorded on it.
        googleAnalytics = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker(AppConfig.googleAnalyticsId);
        appsFlyer.events.clear();
        firebase.events.clear();
        AppEventsLogger.events.clear();
        googleAnalytics.hits.clear();
    }

    private void checkoutAndPurchase() {
        // Checkout with amounts 10.0 and 11.9 in EUR, payment paypal, quantity 2.0, payment info
        // available and carrier dhl.
        tracking.trackInitiatedCheckout(10.0, 11.9, "EUR", "paypal", 2.0, true, "dhl", null, null);
        Map<String, Object> product = new HashMap<>();
        product.put("code", "P1");
        Map<String, Object> item = new HashMap<>();
        item.put("id", "P1");
        // Purchase of order-7 with amounts 10.0, 11.9, 1.9, 19.0 and 4.0, one product and one
        // item.
        tracking.trackPurchase("order-7", "EUR", 10.0, 11.9, 1.9, 19.0, 4.0, "dhl", "paypal", true,
                Collections.singletonList(product), Collections.singletonList(item), null, null);
    }

    @Test
    public void appsFlyerGetsCheckoutAndPurchaseUnderTheirKeys() {
        checkoutAndPurchase();
        // One AppsFlyer event per call: checkout first, then purchase.
        assertEquals(2, appsFlyer.events.size());
        AppsFlyerLib.InAppEvent checkout = appsFlyer.events.get(0);
        assertEquals("af_initiated_checkout", checkout.name);
        assertEquals("EUR", checkout.values.get("af_currency"));
        // The second amount, 11.9, is sent as the price, not 10.0.
        assertEquals(11.9, checkout.values.get("af_price"));
        assertEquals("paypal", checkout.values.get("af_content_id"));
        // The quantity 2.0 arrives as the integer 2.
        assertEquals(2, checkout.values.get("af_quantity"));
        assertEquals(true, checkout.values.get("af_payment_info_available"));
        AppsFlyerLib.InAppEvent purchase = appsFlyer.events.get(1);
        assertEquals("af_purchase", purchase.name);
        assertEquals("order-7", purchase.values.get("af_content_id"));
        assertEquals("EUR", purchase.values.get("af_currency"));
        assertEquals(11.9, purchase.values.get("af_revenue"));
        // The quantity comes out as 1, matching the one product and one item passed.
        assertEquals(1, purchase.values.get("af_quantity"));
    }

    @Test
    public void firebaseGetsCheckoutAndPurchaseUnderTheirKeys() {
        checkoutAndPurchase();
        assertEquals(2, firebase.events.size());
        Bundle checkout = firebase.events.get(0).params;
        assertEquals("begin_checkout", firebase.events.get(0).name);
        assertEquals("EUR", checkout.getString("currency"));
        assertEquals(11.9, checkout.getDouble("value"), 0);
        // A checkout has no transaction id; only the purchase gets one.
        assertNull(checkout.getString("transaction_id"));
        Bundle purchase = firebase.events.get(1).params;
        assertEquals("ecommerce_purchase", firebase.events.get(1).name);
        assertEquals("order-7", purchase.getString("transaction_id"));
        assertEquals("EUR", purchase.getString("currency"));
        assertEquals(11.9, purchase.getDouble("value"), 0);
        // The third purchase amount, 1.9, is sent as tax.
        assertEquals(1.9, purchase.getDouble("tax"), 0);
    }

    @Test
    public void facebookGetsCheckoutAndPurchaseOnce() {
        checkoutAndPurchase();
        // Runs both calls twice to show that a repeated order id is dropped.
        checkoutAndPurchase();
        // Events 0 and 1 come from the first run; the second checkout is logged as event 2.
        AppEventsLogger.AppEvent checkout = AppEventsLogger.events.get(0);
        assertEquals("fb_mobile_initiated_checkout", checkout.name);
        assertEquals(11.9, checkout.valueToSum, 0);
        assertEquals("EUR", checkout.parameters.getString("fb_currency"));
        assertEquals("paypal", checkout.parameters.getString("fb_content_id"));
        // The quantity 2.0 is stored as an int under fb_num_items.
        assertEquals(2, checkout.parameters.getInt("fb_num_items"));
        AppEventsLogger.AppEvent purchase = AppEventsLogger.events.get(1);
        assertEquals("fb_mobile_purchase", purchase.name);
        assertEquals(11.9, purchase.valueToSum, 0);
        assertEquals("EUR", purchase.parameters.getString("fb_currency"));
        assertEquals("order-7", purchase.parameters.getString("fb_content_id"));
        // the second purchase of the same order is not logged again
        assertEquals(3, AppEventsLogger.events.size());
    }

    @Test
    public void googleAnalyticsGetsEventsWithCustomDimensionsAndSkipsWhatItDoesNotTrack() {
        // Replaces the configured tracker with one that has a single custom dimension, index 3
        // named "shop".
        tracking.removeTracker(AppConfig.googleAnalyticsId);
        Map<String, Object> dimension = new HashMap<>();
        dimension.put("index", 3);
        dimension.put("name", "shop");
        tracking.addTracker(TrackingServiceFactory.createGoogleAnalyticsTracker(AppConfig.googleAnalyticsId, null, false, null, false,
                Collections.singletonList(dimension), null, null));
        // Cleared again in case adding the tracker sent hits, so only the two calls below count.
        googleAnalytics.hits.clear();
        Map<String, Object> custom = new HashMap<>();
        custom.put("customDimensions", Collections.singletonMap("shop", "berlin"));
        // customDimensions {"shop": "berlin"} reaches &cd3 through the name-to-index entry above.
        tracking.trackCustomEvent("cart", "open", "header", "5", custom, null);
        tracking.trackSearch("shoes", false, null, 3.0, null, null);
        // The search call adds no hit, so only the custom event is recorded.
        assertEquals(1, googleAnalytics.hits.size());
        Map<String, String> hit = googleAnalytics.hits.get(0);
        // Hit keys are Measurement Protocol parameters: type, category, action, label and value.
        assertEquals("event", hit.get("&t"));
        assertEquals("cart", hit.get("&ec"));
        assertEquals("open", hit.get("&ea"));
        assertEquals("header", hit.get("&el"));
        assertEquals("5", hit.get("&ev"));
        assertEquals("berlin", hit.get("&cd3"));
        assertEquals(AppConfig.googleAnalyticsId, hit.get("&tid"));
    }

    @Test
    public void routedEventReachesOnlyTheNamedTrackers() {
        Map<String, Object> onlyFirebase = new HashMap<>();
        // The "trackers" list names the firebase tracker, and blacklist false makes it the only
        // target.
        onlyFirebase.put("trackers", Collections.singletonList("firebase"));
        onlyFirebase.put("blacklist", false);
        tracking.trackPageView("product", "view", "P1", "Shoe", null, onlyFirebase);
        assertEquals(1, firebase.events.size());
        assertEquals("view_item", firebase.events.get(0).name);
        assertEquals("P1", firebase.events.get(0).params.getString("item_id"));
        assertTrue(appsFlyer.events.isEmpty());
        assertTrue(AppEventsLogger.events.isEmpty());
        assertTrue(googleAnalytics.hits.isEmpty());

        Map<String, Object> allButFirebase = new HashMap<>(onlyFirebase);
        // With blacklist true the same list excludes firebase, so every other tracker gets the
        // call.
        allButFirebase.put("blacklist", true);
        tracking.trackPageView("product", "view", "P1", "Shoe", null, allButFirebase);
        assertEquals(1, firebase.events.size());
        assertEquals("af_content_view", appsFlyer.events.get(0).name);
        assertEquals("fb_mobile_content_view", AppEventsLogger.events.get(0).name);
        // Google Analytics records the view with P1 under &cd.
        assertEquals("P1", googleAnalytics.hits.get(0).get("&cd"));
    }

    @Test
    public void eventsBeforeATrackerIsAddedAreReplayedOnlyWithinTheBufferingTime() throws Exception {
        // The login comes before the tracker is added, and addTracker replays it at once.
        tracking.trackLogin("user-1", null, null);
        RecordingTracker early = new RecordingTracker("early");
        tracking.addTracker(early);
        assertEquals(Collections.singletonList("login user-1"), early.calls);

        // Saved and restored in finally, so other tests keep the normal buffering window.
        long seconds = TrackingSettings.bufferingSeconds;
        TrackingSettings.bufferingSeconds = 1;
        try {
            // A new manager, separate from the application's, built after the window was shortened
            // to 1 second.
            TrackingServiceManager shortBuffer = new TrackingServiceManagerFactory(
                    TelberoApplication.getInstance().coreComponent::getActivityCallbacks).get();
            shortBuffer.trackLogin("user-2", null, null);
            // 2.5 seconds exceed the 1 second window, so user-2 is not replayed to the late
            // tracker.
            Thread.sleep(2500);
            RecordingTracker late = new RecordingTracker("late");
            shortBuffer.addTracker(late);
            assertTrue(late.calls.isEmpty());
            // Calls made after a tracker is added still reach it directly.
            shortBuffer.trackLogin("user-3", null, null);
            assertEquals(Collections.singletonList("login user-3"), late.calls);
        } finally {
            TrackingSettings.bufferingSeconds = seconds;
        }
    }

    @Test
    public void paymentInfoWithoutSuccessReachesEveryTrackerAndIsReplayedWithWhatFollows() {
        // success is null here, and the call is still sent to every tracker.
        tracking.trackAddedPaymentInfo(null, "paypal", null, null);
        tracking.trackLogin("user-1", null, null);
        assertEquals("af_add_payment_info", appsFlyer.events.get(0).name);
        assertEquals("add_payment_info", firebase.events.get(0).name);
        assertEquals("fb_mobile_add_payment_info", AppEventsLogger.events.get(0).name);

        RecordingTracker late = new RecordingTracker("late");
        tracking.addTracker(late);
        // The replay keeps call order: payment info first, then login.
        assertEquals(Arrays.asList("paymentInfo null paypal", "login user-1"), late.calls);
    }

    @Test
    public void replayKeepsTheRoutingOfUserIdSessionAndCustomValues() {
        Map<String, Object> onlyFirebase = new HashMap<>();
        onlyFirebase.put("trackers", Collections.singletonList("firebase"));
        // Routed to firebase alone, so it must not be replayed to a tracker named "late".
        tracking.setUserId("user-1", null, null, onlyFirebase);
        tracking.setSessionStart("session-1", onlyFirebase);
        tracking.setCustomValues(Collections.<Map<String, Object>>emptyList(), null, onlyFirebase);
        // Unrouted, so it is the one call the late tracker gets in the replay.
        tracking.setUserId("user-2", null, null, null);

        RecordingTracker late = new RecordingTracker("late");
        tracking.addTracker(late);
        assertEquals(Collections.singletonList("userId user-2"), late.calls);
    }

    /**
     * Overrides five Tracker calls to record them as strings; any other call goes to Tracker's own
     * method.
     */
    private static final class RecordingTracker extends Tracker {
        final List<String> calls = new ArrayList<>();

        RecordingTracker(String name) {
            // Passes the name through, with null as the second argument.
            super(name, null);
        }

        @Override
        public void logLogin(String accountId, Map<String, Object> custom) {
            calls.add("login " + accountId);
        }

        @Override
        public void logAddedPaymentInfo(Boolean success, String method, Map<String, Object> custom) {
            calls.add("paymentInfo " + success + " " + method);
        }

        @Override
        public void setUserId(String id, Double lifetimeValue, String segment) {
            calls.add("userId " + id);
        }

        @Override
        public void setSessionStart(String id) {
            calls.add("session " + id);
        }

        @Override
        public void setCustomValues(List<Map<String, Object>> appValues, List<Map<String, Object>> productValues) {
            calls.add("customValues");
        }
    }
}
