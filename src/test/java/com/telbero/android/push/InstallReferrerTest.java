/*
 * Sends the INSTALL_REFERRER broadcast to the app's own package. It then checks that the same
 * referrer string is stored under "referrer" in both the appsflyer-data and the gaInstallData
 * preference files.
 */
package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads "referrer" from the named preference file, or returns null when it is not stored
     * there.
     */
    private String referrer(String prefs) {
        return app.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("referrer", null);
    }

    /**
     * Idles the main looper so the receivers handle the broadcast before the preferences are read.
     */
    private void sendReferrerBroadcast(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
            .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerBroadcastReachesAppsFlyerAndAnalytics() {
        sendReferrerBroadcast("utm_source=newsletter&utm_campaign=spring");

        assertEquals("utm_source=newsletter&utm_campaign=spring", referrer("appsflyer-data"));
        assertEquals("utm_source=newsletter&utm_campaign=spring", referrer("gaInstallData"));
    }
}
