/*
 * Checks a plain start. The main web view inside viewGroupMainContent loads the start page and
 * carries the SGJavascriptBridge interface, and its settings block file-URL access and mixed
 * content. The splash container is visible with a splashScreen web view. The safe-boot step of the
 * startup manager is running right after launch.
 */
package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMainLayoutWithStartPageAndSplashAndStartupRuns() {
        AppUnderTest screen = new AppUnderTest();

        SGMainWebView main = AppUnderTest.find(screen.activity.findViewById(R.id.viewGroupMainContent), SGMainWebView.class);
        assertEquals(AppUnderTest.START, shadowOf(main).getLastLoadedUrl());
        assertNotNull(shadowOf(main).getJavascriptInterface("SGJavascriptBridge"));
        // the page with the bridge reads no local files from file pages and loads no plain-http parts
        assertFalse(main.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(main.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, main.getSettings().getMixedContentMode());

        SGSplashScreenContainer splash = screen.activity.getSplashScreenContainer();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals("splashScreen", splash.webView.getWebViewType());
        assertTrue(TelberoApplication.getInstance().startupManager.safeBoot.running);
    }
}
