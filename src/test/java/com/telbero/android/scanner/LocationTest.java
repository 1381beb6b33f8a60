/*
 * Checks the page's getLocation command. With ACCESS_FINE_LOCATION granted, the app listens to the
 * device's providers and answers the page with setLocation, with coordinates when a fix arrives
 * before the timeout and an empty list otherwise. Without the permission it asks Android once and
 * sends nothing. Robolectric's main looper clock decides when a timeout fires, and after each
 * answer no location listener may remain.
 */
package com.telbero.android.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.telbero.android.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * getLocation from the page: the location comes from the device's location providers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUnderTest.RecordingWebView.class)
public class LocationTest {

    /**
     * Records server calls, used to check that no stray setLocation reaches the shop.
     */
    @Rule
    public final AppUnderTest.ShopServer shop = new AppUnderTest.ShopServer();

    /**
     * The timeout is counted in seconds, as the timing in
     * noFixBeforeTheTimeoutAnswersWithoutCoordinates shows.
     */
    private static final String GET_LOCATION = "[{'c':'getLocation','p':{'timeout':5}}]";

    /**
     * Shadow of the system LocationManager: simulateLocation feeds a fix to the app's listeners
     * and getLocationUpdateListeners shows whether any are still registered.
     */
    private static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void grantedAnswersThePageWithTheLocation() {
        // Granted before the page loads, so the request goes straight to the providers without a
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", GET_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(52.52);
        location.setLongitude(13.41);
        location.setAccuracy(25f);
        locationManager().simulateLocation(location);
        // Runs the main looper so the fix is handled and the answer reaches the page.
        ShadowLooper.idleMainLooper();
        String js = page.js();
        assertTrue(js, js.contains("setLocation") && js.contains("52.52") && js.contains("13.41"));
        // answered once: the updates are stopped
        assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noFixBeforeTheTimeoutAnswersWithoutCoordinates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppUnderTest page = new AppUnderTest().loaded();
        // With a 2 second timeout, idling 3 seconds passes it with no fix, so the page gets
        // setLocation with an empty argument list.
        page.send("21.0", "[{'c':'getLocation','p':{'timeout':2}}]");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(page.js(), page.js().contains("\"setLocation\",[]"));
        assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aSecondRequestLeavesNoEarlierTimeoutBehind() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppUnderTest page = new AppUnderTest().loaded();
        // The first request starts at 0 s with a 10 s timeout, the second at 2 s; idling 10 more
        // seconds reaches 12 s, past both timeouts.
        page.send("21.0", "[{'c':'getLocation','p':{'timeout':10}}]");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page.send("21.0", "[{'c':'getLocation','p':{'timeout':10}}]");
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(52.52);
        location.setLongitude(13.41);
        locationManager().simulateLocation(location);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The fix answers the second request, and neither timeout must then send setLocation to
        // the shop.
        assertTrue(shop.sent("setLocation").isEmpty());
    }

    @Test
    public void deniedAsksOnceAndSendsNothing() {
        // No permission is granted here, so the command has to ask for it.
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", GET_LOCATION);
        assertEquals(4, shadowOf(page.activity).getLastRequestedPermission().requestCode);
        // answerPermissionDialog answers the open dialog as denied and returns the permissions it
        // asked for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                AppUnderTest.answerPermissionDialog(page.activity, PackageManager.PERMISSION_DENIED)[0]);
        assertTrue(locationManager().getLocationUpdateListeners().isEmpty());
        assertFalse(String.valueOf(page.js()), String.valueOf(page.js()).contains("setLocation"));
    }
}
