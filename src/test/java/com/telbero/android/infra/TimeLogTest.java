/*
 * Checks app-start timing. Two logAppStart calls give one duration that is delivered to listeners
 * of the time-log registry. The app's own listener also records it as an "appStart" custom event
 * in the analytics kit, with the same duration.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.timelog.TimeLogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeLogTest {

    @Test
    public void twoAppStartsGiveOneDuration() throws Exception {
        CoreComponent core = TelberoApplication.getInstance().coreComponent;
        final BlockingQueue<long[]> durations = new LinkedBlockingQueue<>();
        // Records each app-start callback as appStartTime, start and end, and ignores API request
        // times.
        core.getTimeLogRegistry().addListener(new TimeLogListener() {
            @Override
            public void onAppStartDuration(long appStartTime, long start, long end) {
                durations.add(new long[] {appStartTime, start, end});
            }

            @Override
            public void onApiRequestTime(String type, long apiRequestTime) {
            }
        });

        // The first call marks the start and the second the end; the 20 ms sleep sets a lower
        // bound on the duration.
        core.getTimeLogPublisher().logAppStart();
        Thread.sleep(20);
        core.getTimeLogPublisher().logAppStart();

        long[] duration = durations.poll(5, TimeUnit.SECONDS);
        assertTrue(duration[0] >= 20);
        // The reported duration equals end minus start; for example, start 1000 and end 1025 give
        // 25.
        assertEquals(duration[2] - duration[1], duration[0]);
        // Waits 200 ms to show that the pair gave one duration and not two.
        Thread.sleep(200);
        assertTrue(durations.isEmpty());
        // the app's own listener sends it to the analytics kit
        CustomEvent last = null;
        // Keeps the last event the analytics kit recorded, which should be the one for this app
        // start.
        for (CustomEvent event : Answers.getInstance().getEvents()) {
            last = event;
        }
        assertEquals("appStart", last.getCustomType());
        // The long is boxed to Long here, so the attribute must be stored as a Long for equals to
        // hold.
        assertEquals(duration[0], last.getCustomAttributes().get("duration"));
    }
}
