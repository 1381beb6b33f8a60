package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static final String LINK = "app12480://product/42";

    private ControllerRegistry open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        Robolectric.buildActivity(JavaScriptActivity.class, link).setup();
        return TelberoApplication.getInstance().controllers;
    }

    /** The splash screen hides, as hideSplashScreen tells the lifecycle callbacks. */
    private void appReady(ControllerRegistry controllers) {
        for (LifecycleCallbacks callbacks : controllers.lifecycleController.callbacks) {
            callbacks.onBackground();
        }
    }

    private int deepLinksSent(ControllerRegistry controllers) {
        int count = 0;
        for (Map<String, Object> command : controllers.commandQueue.getPendingCommands()) {
            if ("openDeepLink".equals(command.get("c")) && LINK.equals(((Map<?, ?>) command.get("p")).get("link"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void linksFromOutsideTheAppOpenItsLauncherActivity() {
        for (String link : new String[] {LINK, "app12480silent://product/42"}) {
            Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(outside, 0);
            assertEquals(link, JavaScriptActivity.class.getName(), found == null ? null : found.activityInfo.name);
        }
    }

    @Test
    public void linkWaitsForTheAppAndReachesTheListeningPage() {
        ControllerRegistry controllers = open();
        SGWebView view = controllers.webViewHandler.createWebView("content", null);
        view.getEventCallHelper().sendPageContext();
        List<SGWebView> listeners = new ArrayList<>(Collections.singletonList(view));
        controllers.viewEventBroadcaster.viewsByEvent.put("openDeepLink", listeners);
        assertTrue(!String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("openDeepLink"));

        appReady(controllers);

        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"openDeepLink\"") && script.contains("product\\/42"));
        assertEquals(0, deepLinksSent(controllers));
    }

    @Test
    public void linkGoesToTheServerWhenNoPageListens() {
        ControllerRegistry controllers = open();
        assertEquals(0, deepLinksSent(controllers));

        appReady(controllers);
        assertEquals(1, deepLinksSent(controllers));
    }
}
