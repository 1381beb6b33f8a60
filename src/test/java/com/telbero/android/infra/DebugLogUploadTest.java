/*
 * Drives the remote debug-log upload end to end. Each test posts a DebugLogEvent on the upload
 * module's bus, logs errors through Logger, and reads the gzip body and query parameters of the
 * POST that the MockWebServer receives. The static upload URL is pointed at the mock server before
 * each test and restored after it. The tests cover a tag-triggered upload, a count-triggered
 * upload that stops once the UI is hidden, and a failed archive that is resent after the next one.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.log.upload.remote.DebugLogConfig;
import com.telbero.android.core.log.upload.remote.DebugLogEvent;
import com.telbero.android.core.log.upload.remote.LogUploadClient;
import com.telbero.android.log.Logger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class DebugLogUploadTest {

    /**
     * Each test gets a fresh server, and setUp starts it before the upload URL is taken from it.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the global upload URL so tearDown can put it back for other tests in the same process.
     */
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        savedUrl = LogUploadClient.uploadUrl;
        LogUploadClient.uploadUrl = server.url("/applog/debug").toString();
    }

    @After
    public void tearDown() throws Exception {
        LogUploadClient.uploadUrl = savedUrl;
        server.shutdown();
    }

    @Test
    public void matchingEntryUploadsCompressedLogs() throws Exception {
        // The response is queued before the trigger is armed, so the upload caused by the logs
        // below gets an answer.
        server.enqueue(new MockResponse());
        CoreComponent core = TelberoApplication.getInstance().coreComponent;
        // what setDebugLoggingEnabled{countInterval:0,timeInterval:0,ifError:["Checkout"]} posts
        core.getUploadModule().bus.post(new DebugLogEvent(new DebugLogConfig(0, 0, new String[] {"Checkout"})));

        // The Cart error does not match the trigger tag, yet the assertions below expect it in the
        // uploaded logs, ahead of the Checkout line.
        Logger.error("Cart", "item added", false);
        Logger.error("Checkout", "payment failed", false);

        // The timed take returns null if no upload arrives within 10 seconds, which the next
        // assertion reports.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/applog/debug", request.getRequestUrl().encodedPath());
        // A tag-triggered upload is described as the matching tag followed by " [debug log]".
        assertEquals("Checkout [debug log]", request.getRequestUrl().queryParameter("errorDescription"));
        assertEquals("android", request.getRequestUrl().queryParameter("platform"));
        assertEquals("21.0", request.getRequestUrl().queryParameter("appVersion"));
        String logs = gunzip(request.getBody().readByteArray());
        assertTrue(logs, logs.indexOf("E/Cart: item added") < logs.indexOf("E/Checkout: payment failed"));
        // The leading space shows that each line carries some prefix before the level letter and
        // tag.
        assertTrue(logs, logs.contains(" E/Cart: item added"));
    }

    @Test
    public void countTriggerUploadsUntilAppGoesToBackground() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        TelberoApplication app = TelberoApplication.getInstance();
        // The config has 2 as its first value and no tags, and the test expects one upload once
        // two errors have been logged.
        app.coreComponent.getUploadModule().bus.post(new DebugLogEvent(new DebugLogConfig(2, 0, null)));

        Logger.error("A", "one", false);
        Logger.error("B", "two", false);
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // A count-triggered upload still sends errorDescription, but empty.
        assertEquals("", request.getRequestUrl().queryParameter("errorDescription"));
        String logs = gunzip(request.getBody().readByteArray());
        assertTrue(logs, logs.contains("E/A: one") && logs.contains("E/B: two"));

        // After the UI-hidden trim event and a short wait, two more errors must not cause an
        // upload within 1 second, so the second queued response stays unused.
        app.onTrimMemory(TelberoApplication.TRIM_MEMORY_UI_HIDDEN);
        Thread.sleep(300);
        Logger.error("C", "three", false);
        Logger.error("D", "four", false);
        assertEquals(null, server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void failedArchiveIsKeptAndSentWithTheNextUpload() throws Exception {
        // The first upload is answered with 500, and the archive it carried is expected to be
        // kept.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        TelberoApplication.getInstance().coreComponent.getUploadModule().bus
                .post(new DebugLogEvent(new DebugLogConfig(0, 0, new String[] {"Checkout"})));

        Logger.error("Checkout", "first", false);
        // Consumes the failed request so that the next two takes see only what the second error
        // causes.
        server.takeRequest(10, TimeUnit.SECONDS);
        Logger.error("Checkout", "second", false);

        // The newer archive is sent first, and the kept archive follows as "[following log]" in
        // the description.
        RecordedRequest newer = server.takeRequest(10, TimeUnit.SECONDS);
        RecordedRequest older = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("Checkout [debug log]", newer.getRequestUrl().queryParameter("errorDescription"));
        assertTrue(gunzip(newer.getBody().readByteArray()).contains("E/Checkout: second"));
        assertEquals("Checkout [following log]", older.getRequestUrl().queryParameter("errorDescription"));
        assertTrue(gunzip(older.getBody().readByteArray()).contains("E/Checkout: first"));
    }

    /**
     * Inflates a gzip body and decodes it as UTF-8 text so the tests can search it for log lines.
     */
    private static String gunzip(byte[] bytes) throws Exception {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
