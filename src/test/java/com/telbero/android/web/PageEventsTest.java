/*
 * Tests that page events and size queries reach a web view. An event broadcast before the page is
 * ready is held. It is delivered once the page has finished loading and its library check has
 * answered "true". After that, events go out at once, and an event the view is not registered for
 * never reaches it. Height and width queries evaluate a script and pass the returned value to the
 * height listener or to the layout width.
 */
package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.core.config.LayoutConstants;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {

    private ControllerRegistry controllers;
    private SGWebView view;
    private ShadowWebView page;

    @Before
    public void setUp() {
        AppUnderTest.forgetProcessState();
        Robolectric.buildActivity(JavaScriptActivity.class).setup();
        controllers = TelberoApplication.getInstance().controllers;
        view = controllers.webViewHandler.createWebView("content", null);
        page = shadowOf(view);
    }

    /** The page finished loading and its library answers that it is there. */
    private void pageReady() {
        // Finishing the load makes the view check for the "libshopgate" library; answering "true"
        // to that check marks the page ready.
        page.getWebViewClient().onPageFinished(view, "http://127.0.0.1/home");
        assertTrue(page.getLastEvaluatedJavascript().contains("libshopgate"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
    }

    @Test
    public void registeredEventReachesThePageOnceThePageContextIsSent() throws Exception {
        List<SGWebView> listeners = new ArrayList<>(Collections.singletonList(view));
        // Registers the view directly in the broadcaster's map as the only listener.
        controllers.viewEventBroadcaster.viewsByEvent.put("cartChanged", listeners);

        controllers.viewEventBroadcaster.broadcast("cartChanged", new JSONArray("[{\"items\":3}]"));
        // The event is held, so either no script has run yet or none names the event.
        assertTrue(page.getLastEvaluatedJavascript() == null
                || !page.getLastEvaluatedJavascript().contains("cartChanged"));

        pageReady();
        String flushed = page.getLastEvaluatedJavascript();
        // The held event goes out with its payload once the page is ready.
        assertTrue(flushed, flushed.contains("\"cartChanged\"") && flushed.contains("{\"items\":3}"));

        controllers.viewEventBroadcaster.broadcast("cartChanged", new JSONArray("[{\"items\":4}]"));
        assertTrue(page.getLastEvaluatedJavascript().contains("{\"items\":4}"));

        controllers.viewEventBroadcaster.broadcast("otherEvent", new JSONArray());
        // The view is not registered for otherEvent, so the last script is still the cartChanged
        // one.
        assertFalse(page.getLastEvaluatedJavascript().contains("otherEvent"));
    }

    @Test
    public void heightAndWidthQueriesReachTheirCallback() {
        // A one-element array lets the listener lambda write the result.
        final int[] heights = {-1};
        view.setSgWebViewHeightListener(height -> heights[0] = height);

        view.getJavascriptCallHelper().queryHeight();
        assertTrue(page.getLastEvaluatedJavascript().contains("offsetHeight"));
        // The string "480" returned from the script reaches the listener as the int 480.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("480");
        assertEquals(480, heights[0]);

        view.getJavascriptCallHelper().queryWidth();
        assertTrue(page.getLastEvaluatedJavascript().contains("offsetWidth"));
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("320");
        assertNotNull(view.getLayoutParams());
        // The width is divided by screen density and rounded, so 320 at density 2 gives a layout
        // width of 160.
        assertEquals(Math.round(320 / LayoutConstants.screenDensity), view.getLayoutParams().width);
    }
}
