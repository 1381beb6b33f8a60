/*
 * Checks that a web bridge action and a crash log report both reach the crash-reporting kit: the
 * action as a log line and the crash text as a key, next to an app identifier key.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.CoreComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashLogBridgeTest {

    @Test
    public void bridgeCallsAndCrashLogsReachTheCrashKit() throws Exception {
        CoreComponent core = TelberoApplication.getInstance().coreComponent;

        core.getWebBridge().sendAction("openCart");
        core.getCrashLogListener().onCrashLog("webview crashed");

        Crashlytics kit = Crashlytics.getInstance();
        // The action log may arrive later, so this polls up to 100 times with 50 ms pauses, at
        // most about 5 seconds, before the real assertion.
        for (int i = 0; i < 100 && !kit.getLogs().contains("openCart->{}"); i++) {
            Thread.sleep(50);
        }
        assertTrue(kit.getLogs().contains("openCart->{}"));
        // The crash key is checked without waiting, so the test expects onCrashLog to store it
        // before returning.
        assertEquals("webview crashed", kit.getKeys().get("crashLog"));
        assertTrue(kit.getKeys().containsKey("appIdentifier"));
    }
}
