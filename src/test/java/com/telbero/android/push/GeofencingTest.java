/*
 * Tests the Plot geofencing link. A controller built as PushModule builds it enables and disables
 * Plot with a public token. Two broadcasts, one to filter notifications and one to open a
 * notification, lead to a shown notification and to a plotProjectsHandleNotification event in the
 * running page. After each broadcast the main looper is idled so the receivers run before the
 * checks.
 */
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
import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.geofencing.plotprojects.PlotProjectsController;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.injection.module.common.PushModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a controller the way the injection module does, with the app's preferences and its
     * buffering event broadcaster. A second call on the same preferences therefore behaves like
     * the controller made at the next start.
     */
    private PlotProjectsController plotController(Activity activity) {
        TelberoApplication application = TelberoApplication.getInstance();
        return new PushModule().providePlotController(activity, new JsonSerializer(), application.preferences,
                application.controllers.bufferingEventBroadcaster);
    }

    /**
     * This is the start of the script the page gets for the event. %s takes the notification id,
     * so a test can match the first item.
     */
    private static final String EVENT = "SGEvent.__call(\"plotProjectsHandleNotification\",[{\"id\":\"%s\",";

    @Test
    public void plotIsEnabledWithItsTokenAndDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Plot is turned off first, so the assertion after enablePlot shows that this call turned
        // it on.
        Plot.disable();
        plotController(activity).enablePlot("plot-token");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Plot.isEnabled());
        assertEquals("plot-token", Plot.getConfiguration().publicToken);

        // the next start finds the stored token: Plot is set up, but stays off until enabled
        PlotProjectsController nextStart = plotController(activity);
        // With the stored token, building the controller sets Plot up but leaves it off until
        // enablePlot is called. disablePlot right after enablePlot leaves it off again.
        assertFalse(Plot.isEnabled());

        nextStart.enablePlot("plot-token");
        nextStart.disablePlot();
        assertFalse(Plot.isEnabled());
    }

    @Test
    public void filteredNotificationIsShownAndOpeningItReachesThePage() {
        AppUnderTest running = new AppUnderTest().loaded();
        // The event is registered and the splash hidden in one batch, so the event reaches the
        // page instead of being held back.
        running.send("1.0", "[{'c':'registerEvents','p':{'events':['plotProjectsHandleNotification']}},{'c':'hideSplashScreen'}]");

        ArrayList<FilterableNotification> matched = new ArrayList<>();
        // One matched notification with an id, a message and JSON data. It is expected under tag
        // "plot" and id "geo-1".hashCode(), titled with the app name and showing the message as
        // its text.
        matched.add(new FilterableNotification("geo-1", "10% off in the Berlin store", "{\"store\":\"berlin\"}"));
        app.sendBroadcast(new Intent(app.getPackageName() + ".plot.FilterNotifications")
                .setPackage(app.getPackageName()).putParcelableArrayListExtra("notifications", matched));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("plot", "geo-1".hashCode());
        assertEquals(app.getString(com.telbero.android.app12480.R.string.app_name), shadowOf(shown).getContentTitle());
        assertEquals("10% off in the Berlin store", shadowOf(shown).getContentText());

        // open hands the notification's content intent to the running screen and returns the
        // scripts the page got. The data field arrives as an escaped JSON string inside the event.
        String js = running.open(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(js, js.startsWith(String.format(EVENT, "geo-1")));
        assertTrue(js, js.contains("\"data\":\"{\\\"store\\\":\\\"berlin\\\"}\""));
    }

    @Test
    public void plotsOwnNotificationOpensTheAppWithIt() {
        AppUnderTest running = new AppUnderTest().loaded();
        running.send("1.0", "[{'c':'registerEvents','p':{'events':['plotProjectsHandleNotification']}},{'c':'hideSplashScreen'}]");

        // Plot's own open broadcast starts an activity. That started intent, opened on the running
        // screen, yields the event for geo-2.
        app.sendBroadcast(new Intent(app.getPackageName() + ".plot.OpenNotification").setPackage(app.getPackageName())
                .putExtra("notification", new FilterableNotification("geo-2", "Visit us", "{}")));
        shadowOf(Looper.getMainLooper()).idle();

        String js = running.open(shadowOf(app).getNextStartedActivity());
        assertTrue(js, js.startsWith(String.format(EVENT, "geo-2")));
    }
}
