/*
 * Tests for app links with the "app12480" scheme. The manifest must route them to
 * JavaScriptActivity in singleTask mode. A link that arrives while the app runs is forwarded to
 * the shop server as "openDeepLink". A link that starts the app is held until the app is ready. It
 * then goes either to a page registered for the "openDeepLink" event or, when no page listens, to
 * the server, whose answer opens the page. The ShopServer rule records what is sent and returns
 * scripted answers.
 */
package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static final String LINK = "app12480://product/42";

    @Rule
    public final AppUnderTest.ShopServer shop = new AppUnderTest.ShopServer();
    private JavaScriptActivity activity;

    /**
     * Clears process state before building the activity, so the link is the intent that launches a
     * fresh app; returns the registry of the new application instance.
     */
    private ControllerRegistry open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        AppUnderTest.forgetProcessState();
        activity = Robolectric.buildActivity(JavaScriptActivity.class, link).setup().get();
        return TelberoApplication.getInstance().controllers;
    }

    /** The splash screen hides, as hideSplashScreen tells the lifecycle callbacks. */
    private void appReady(ControllerRegistry controllers) {
        // Calls onBackground on every registered callback; in
        // linkWaitsForTheAppAndReachesTheListeningPage this is what releases the held link.
        for (LifecycleCallbacks callbacks : controllers.lifecycleController.callbacks) {
            callbacks.onBackground();
        }
    }

    @Test
    public void linksFromOutsideTheAppOpenItsLauncherActivity() {
        // Checks the plain scheme and the "silent" variant of it.
        for (String link : new String[] {LINK, "app12480silent://product/42"}) {
            Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(outside, 0);
            // resolveActivity returns null when no activity matches; the null check turns that
            // into a failure message naming the link instead of a NullPointerException.
            assertEquals(link, JavaScriptActivity.class.getName(), found == null ? null : found.activityInfo.name);
        }
    }

    @Test
    public void linkWhileTheAppRunsReachesTheRunningActivity() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        // singleTask makes a later link reuse the running activity rather than start another one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launcher.launchMode);

        AppUnderTest app = new AppUnderTest().ready();
        app.open(link);
        AppUnderTest.settle();
        // The full link URL is sent as the "link" parameter.
        assertEquals(LINK, shop.sent("openDeepLink").get(0).get("link"));

        // A bare relative link with no scheme is also forwarded unchanged, as the second recorded
        // request.
        app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("product/43")));
        AppUnderTest.settle();
        assertEquals("product/43", shop.sent("openDeepLink").get(1).get("link"));
    }

    @Test
    public void linkWaitsForTheAppAndReachesTheListeningPage() {
        ControllerRegistry controllers = open();
        // The page context is sent before registering, so the page is able to receive events.
        SGWebView view = controllers.webViewHandler.createWebView("content", null);
        view.getEventCallHelper().sendPageContext();
        // Copied into an ArrayList so that the broadcaster gets a list it can change.
        List<SGWebView> listeners = new ArrayList<>(Collections.singletonList(view));
        controllers.viewEventBroadcaster.viewsByEvent.put("openDeepLink", listeners);
        // String.valueOf turns a missing script into "null", so the check passes when nothing has
        // been evaluated yet.
        assertTrue(!String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("openDeepLink"));

        appReady(controllers);

        String script = shadowOf(view).getLastEvaluatedJavascript();
        // The link appears JSON-escaped in the script, with "/" written as "\/".
        assertTrue(script, script.contains("\"openDeepLink\"") && script.contains("product\\/42"));
        // A listening page takes the link, so the server is not asked.
        assertTrue(shop.sent("openDeepLink").isEmpty());
    }

    @Test
    public void linkGoesToTheServerWhenNoPageListensAndItsAnswerOpensThePage() {
        // The scripted answer echoes the request's linkSerial in a deepLinkResponse that carries
        // an openPage command, then ends with deepLinkResponseFinished.
        shop.answer("openDeepLink", p -> "{'ver':'21.0','cmds':[{'c':'deepLinkResponse','p':{'linkSerial':" + p.get("linkSerial")
            + ",'cmds':[{'c':'openPage','p':{'src':'http://127.0.0.1/product/42','targetTab':'main'}}]}},"
            + "{'c':'deepLinkResponseFinished','p':{'linkSerial':" + p.get("linkSerial") + "}}]}");
        open();
        // Nothing is sent while the splash screen still shows.
        assertTrue(shop.sent("openDeepLink").isEmpty());

        // Sending hideSplashScreen through the first SGWebView in the window is what releases the
        // pending link.
        AppUnderTest.send(AppUnderTest.find(activity.getWindow().getDecorView(), SGWebView.class), "21.0", "[{'c':'hideSplashScreen'}]");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPushOverlay).getVisibility());
        assertEquals(LINK, shop.sent("openDeepLink").get(0).get("link"));
        List<SGMainViewContainer> pages = new ArrayList<>();
        // Gathers every SGMainViewContainer under the main content; the last one is the page that
        // the server's openPage added.
        AppUnderTest.collect(activity.findViewById(R.id.viewGroupMainContent), SGMainViewContainer.class, pages);
        assertEquals("http://127.0.0.1/product/42", pages.get(pages.size() - 1).getPageSource());
        assertEquals(View.GONE, activity.findViewById(R.id.viewPushOverlay).getVisibility());
    }
}
