/*
 * Checks the splash screen and the intro slider. Events for the page are held while the splash is
 * visible and sent once it hides. A splash set by command appears from the next start on. The
 * intro slider shows on the first start only. connectivityChanges is shared with InputTest to fake
 * a network change.
 */
package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;

import com.telbero.android.AppUnderTest;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;


@RunWith(RobolectricTestRunner.class)
public class SplashAndIntroTest {

    /**
     * Sets a connected Wi-Fi network as the active one on the ConnectivityManager shadow, then
     * broadcasts CONNECTIVITY_ACTION. It idles the main looper so the receivers run before the
     * caller checks the page.
     */
    static void connectivityChanges() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hidingTheSplashSendsTheEventsHeldBack() {
        AppUnderTest screen = new AppUnderTest();
        SGWebView page = screen.webView;
        screen.send("[{'c':'onload'}]");
        screen.loaded().send("[{'c':'registerEvents','p':{'events':['connectivityDidChange']}}]");
        // The last evaluated script is recorded before the change. It must be the same afterwards,
        // which shows the event was held back while the splash was visible.
        String before = shadowOf(page).getLastEvaluatedJavascript();

        connectivityChanges();
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript());
        assertEquals(View.VISIBLE, screen.activity.getSplashScreenContainer().getVisibility());

        screen.send("[{'c':'hideSplashScreen','p':{}}]");
        // hideSplashScreen animates, so one second is run on the looper. Only then is the splash
        // GONE and the held event delivered to the page.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.activity.getSplashScreenContainer().getVisibility());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("connectivityDidChange"));
    }

    @Test
    public void aSetSplashScreenShowsFromTheNextStart() {
        // The first screen stores the splash source. The second AppUnderTest is a new start, and
        // its splash web view loads that URL.
        new AppUnderTest().send("[{'c':'setSplashScreen','p':{'src':'http://127.0.0.1/splash'}}]");

        SGWebView splash = new AppUnderTest().activity.getSplashScreenContainer().webView;
        assertEquals("http://127.0.0.1/splash", shadowOf(splash).getLastLoadedUrl());
    }

    @Test
    public void introSliderShowsOnceAndNotAfterItsRecordIsStored() {
        AppUnderTest first = new AppUnderTest();
        View slider = first.activity.findViewById(R.id.intro_slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Clicking the slider's first Button hides the slider. The second start finds the stored
        // record, keeps the slider GONE and does not finish the activity.
        AppUnderTest.find(slider, Button.class).performClick();
        assertEquals(View.GONE, slider.getVisibility());

        AppUnderTest second = new AppUnderTest();
        assertEquals(View.GONE, second.activity.findViewById(R.id.intro_slider).getVisibility());
        assertFalse(second.activity.isFinishing());
    }
}
