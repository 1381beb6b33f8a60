/*
 * Checks that one Logger.error call both reaches event-bus subscribers as a LogEntryEvent and is
 * written to session.log in the app's files directory.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.log.LogEntry;
import com.telbero.android.log.LogEntryEvent;
import com.telbero.android.log.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogEntryTest {

    /**
     * Subscriber that collects delivered entries in a blocking queue, so the test can wait for
     * delivery that may happen on another thread.
     */
    public static class Receiver {
        final BlockingQueue<LogEntry> entries = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEntry(LogEntryEvent event) {
            entries.add(event.entry);
        }
    }

    @Test
    public void errorEntryReachesBusAndSessionStore() throws Exception {
        CoreComponent core = TelberoApplication.getInstance().coreComponent;
        Receiver receiver = new Receiver();
        // The object returned by getAppSettings acts as the event bus here: the receiver is
        // registered on it.
        core.getAppSettings().register(receiver);

        Logger.error("Checkout", "payment failed", true);

        // poll gives up after 5 seconds and returns null, so a missing event fails on the next
        // line.
        LogEntry entry = receiver.entries.poll(5, TimeUnit.SECONDS);
        assertEquals(LogEntry.Level.ERROR, entry.level);
        assertEquals("Checkout", entry.tag);
        assertEquals("payment failed", entry.message);
        // The store is flushed before the file is read, so lines still buffered are written out
        // first.
        core.getSessionStore().flush();
        File session = new File(TelberoApplication.getAppContext().getFilesDir(), "session.log");
        // Each stored line has the form "E/Tag: message" and ends with a newline.
        assertTrue(new String(Files.readAllBytes(session.toPath())).contains("E/Checkout: payment failed\n"));
    }
}
