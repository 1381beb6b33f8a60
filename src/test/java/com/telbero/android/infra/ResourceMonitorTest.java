/*
 * Exercises the resource monitor and the load overlay through the app's NotificationCenter. The
 * first test starts a monitor, reports a page that starts loading, stops the monitor, and checks
 * that the finished callback and notification wait until that page finishes. The second test boots
 * JavaScriptActivity and has the server open two pages before the splash screen hides. It then
 * checks that the held-back pages load one at a time under the interjection overlay, that a
 * timeout swaps the loading view for the error view, and that finishing the first page hides the
 * overlay and starts the second.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.notification.NotificationCenter;
import com.telbero.android.notification.NotificationListener;
import com.telbero.android.notification.event.NotificationEvent;
import com.telbero.android.notification.event.ResourceMonitorEvent;
import com.telbero.android.resourcemonitor.MonitorCallback;
import com.telbero.android.resourcemonitor.MonitorEntry;
import com.telbero.android.resourcemonitor.MonitorListener;
import com.telbero.android.resourcemonitor.ResourceEvents.ResourceEventType;
import com.telbero.android.resourcemonitor.ResourceMonitor;
import com.telbero.android.resourcemonitor.ResourceMonitorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResourceMonitorTest {

    @Test
    public void emptiedMonitorPublishesFinished() {
        NotificationCenter center = TelberoApplication.getInstance().notificationCenter;
        ResourceMonitorManager manager = TelberoApplication.getInstance().controllers.resourceMonitor;
        final List<ResourceMonitorEvent> events = new ArrayList<>();
        // Registered before startMonitor, so the list also holds the started event, in publish
        // order.
        center.register(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR, new NotificationListener() {
            @Override
            public void onNotification(NotificationEvent event) {
                events.add((ResourceMonitorEvent) event);
            }
        });
        // A one-element array lets the anonymous listener increment a counter the test can read.
        final int[] finished = {0};
        ResourceMonitor monitor = manager.startMonitor(new MonitorListener() {
            @Override
            public void onFinished() {
                finished[0]++;
            }
        });
        // The same entry object with id 1 is used for both the start and the finish, so the finish
        // matches the started page.
        MonitorEntry page = new MonitorEntry() {
            @Override
            public long getEntryId() {
                return 1;
            }
        };
        center.publish(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR,
                new ResourceMonitorEvent(page, ResourceEventType.WEBVIEW_STARTED_LOADING));
        // The monitor is stopped while the page is still loading; the callback reports itself as
        // running and does nothing when stopped.
        manager.stopMonitor(new MonitorCallback() {
            @Override
            public void onStopped() {
            }

            @Override
            public boolean isRunning() {
                return true;
            }
        });
        // disabled but still loading a page
        assertEquals(0, finished[0]);

        // Finishing the only loading page empties the stopped monitor, so onFinished runs exactly
        // once.
        center.publish(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR,
                new ResourceMonitorEvent(page, ResourceEventType.WEBVIEW_FINISHED_LOADING));

        assertEquals(1, finished[0]);
        ResourceMonitorEvent last = events.get(events.size() - 1);
        assertEquals(ResourceEventType.RESOURCE_MONITOR_FINISHED, last.eventType);
        // The finished notification carries the same monitor object that startMonitor returned.
        assertSame(monitor, last.monitor);
        assertTrue(events.get(0).eventType == ResourceEventType.RESOURCE_MONITOR_STARTED);
    }

    @Test
    public void heldBackServerCommandsLoadUnderTheOverlay() {
        final List<SGWebView> loading = new ArrayList<>();
        // The monitor field of a started-loading event holds the SGWebView, so this collects the
        // web views in the order they start loading.
        TelberoApplication.getInstance().notificationCenter.register(ResourceMonitorManager.NOTIFICATION_RESOURCE_MONITOR, event -> {
            if (((ResourceMonitorEvent) event).eventType == ResourceEventType.WEBVIEW_STARTED_LOADING) {
                loading.add((SGWebView) ((ResourceMonitorEvent) event).monitor);
            }
        });
        // The start page points at loopback, and the process state is reset so the activity goes
        // through a fresh start.
        AppStartController.startPage = "http://127.0.0.1/start";
        AppUnderTest.forgetProcessState();
        // setup runs the activity through create, start and resume, which loads the start page.
        Robolectric.buildActivity(JavaScriptActivity.class).setup();
        // The first web view that started loading is the start page, and its bridge receives the
        // command below.
        SGWebView start = loading.get(0);
        // the server opens two pages during the safe boot: both wait for the splash screen to hide
        serverOpens("http://127.0.0.1/offer");
        serverOpens("http://127.0.0.1/more");
        ((SGJavascriptInterface) shadowOf(start).getJavascriptInterface("SGJavascriptBridge"))
                .dispatchCommandsStringForVersion("[{\"c\":\"hideSplashScreen\"}]", "21.0");
        // Runs the main-looper tasks that the command posted, so the held-back page opens.
        shadowOf(Looper.getMainLooper()).idle();
        SGInterjectionOverlay overlay = TelberoApplication.getInstance().core.interjectionOverlay;
        // The newest loading web view shows /offer and not /more: the held-back pages are opened
        // one at a time.
        SGWebView offer = loading.get(loading.size() - 1);
        assertEquals("http://127.0.0.1/offer", shadowOf(offer).getLastLoadedUrl());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, overlay.loadingView.getVisibility());

        // Advancing 20 simulated seconds while /offer has not finished makes the overlay switch
        // from its loading view to its error view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, overlay.errorView.getVisibility());
        assertEquals(View.GONE, overlay.loadingView.getVisibility());

        // Finishing /offer hides the overlay, and only then does /more start loading.
        offer.onLoadFinished();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("http://127.0.0.1/more", shadowOf(loading.get(loading.size() - 1)).getLastLoadedUrl());
    }

    /**
     * Builds a command collection in the server's form (version 21.0, one openPage for the main
     * tab) and passes it to the command handler with null as the second argument.
     */
    private static void serverOpens(String page) {
        Map<String, Object> open = new HashMap<>();
        open.put("c", "openPage");
        // Map.of returns an immutable map, so its entries are copied into a mutable HashMap.
        open.put("p", new HashMap<>(Map.of("src", page, "targetTab", "main")));
        Map<String, Object> collection = new HashMap<>(Map.of("ver", "21.0", "cmds", Arrays.asList(open)));
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(collection, null);
    }
}
