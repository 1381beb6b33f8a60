package com.telbero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.Plot;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.geofencing.plotprojects.PlotProjectsController;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.push.intent.PushController;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private KeyValueStore store;
    private ViewEventBroadcaster broadcaster;
    private BufferingEventBroadcaster bufferingBroadcaster;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        store = TelberoApplication.getInstance().preferences;
        broadcaster = TelberoApplication.getInstance().controllers.viewEventBroadcaster;
        bufferingBroadcaster = new BufferingEventBroadcaster(broadcaster);
        Plot.disable();
    }

    private PlotProjectsController newController() {
        return new PlotProjectsController(activity, new JsonSerializer(), store, bufferingBroadcaster);
    }

    @Test
    public void plotIsEnabledWithItsTokenAndDisabled() {
        newController().enablePlot("plot-token");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Plot.isEnabled());
        assertEquals("plot-token", Plot.getConfiguration().publicToken);

        // the next start finds the stored token: Plot is set up, but stays off until enabled
        Plot.enable();
        PlotProjectsController controller = newController();
        assertFalse(Plot.isEnabled());

        controller.enablePlot("plot-token");
        controller.disablePlot();
        assertFalse(Plot.isEnabled());
    }

    @Test
    public void filteredNotificationIsShownAndOpeningItReachesThePage() throws Exception {
        PlotProjectsController plot = newController();
        plot.enablePlot("plot-token");
        PushController pushController = new PushController(null, plot, new WebAppState());
        Page page = new Page(app, broadcaster, "plotProjectsHandleNotification");

        ArrayList<FilterableNotification> matched = new ArrayList<>();
        matched.add(new FilterableNotification("geo-1", "10% off in the Berlin store", "{\"store\":\"berlin\"}"));
        app.sendBroadcast(new Intent(app.getPackageName() + ".plot.FilterNotifications")
                .setPackage(app.getPackageName()).putParcelableArrayListExtra("notifications", matched));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("plot", "geo-1".hashCode());
        assertEquals(app.getString(com.telbero.android.app12480.R.string.app_name), shadowOf(shown).getContentTitle());
        assertEquals("10% off in the Berlin store", shadowOf(shown).getContentText());

        // the user opens it: the activity gets the intent, the page gets the event once the splash is hidden
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        pushController.handleIntent(opened);
        assertTrue(page.events.isEmpty());
        bufferingBroadcaster.onBackground();

        List<JSONObject> received = page.received("plotProjectsHandleNotification");
        assertEquals(1, received.size());
        assertEquals("geo-1", received.get(0).getString("id"));
        assertEquals("{\"store\":\"berlin\"}", received.get(0).getString("data"));
    }

    @Test
    public void plotsOwnNotificationOpensTheAppWithIt() throws Exception {
        PlotProjectsController plot = newController();
        Page page = new Page(app, broadcaster, "plotProjectsHandleNotification");
        bufferingBroadcaster.onBackground();

        app.sendBroadcast(new Intent(app.getPackageName() + ".plot.OpenNotification").setPackage(app.getPackageName())
                .putExtra("notification", new FilterableNotification("geo-2", "Visit us", "{}")));
        shadowOf(Looper.getMainLooper()).idle();

        new PushController(null, plot, new WebAppState()).handleIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("geo-2", page.received("plotProjectsHandleNotification").get(0).getString("id"));
    }
}
