package com.telbero.android.tracking;

import static org.junit.Assert.assertTrue;

import com.telbero.android.AppUnderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app start's timing, measured from the Activity's start to the hidden splash screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTrackerTest {

    @Test
    public void appStartTimingReachesThePageAsLogTime() throws Exception {
        // the page has loaded, and its library is there
        AppUnderTest app = new AppUnderTest().loaded();
        // The page registers for logTime before hideSplashScreen. Hiding the splash screen ends
        // the measured span, and the timing is delivered only to a page that listens for logTime.
        app.send("21.0", "[{'c':'registerEvents','p':{'events':['logTime']}},{'c':'hideSplashScreen'}]");

        String js = "";
        // Polls up to 50 times at 100 ms each, about 5 seconds in all. Each pass idles the main
        // looper so posted work can run, and the loop stops as soon as logTime appears.
        for (int i = 0; i < 50 && !js.contains("logTime"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            js = app.js();
        }
        assertTrue(js, js.contains("\"logTime\"") && js.contains("\"category\":\"appSession\"")
                && js.contains("\"action\":\"appStart\"") && js.contains("\"firstCodeExecution\"")
                && js.contains("\"splashScreenHide\"") && js.contains("\"coldStart\":true"));
    }
}
