/*
 * Checks the server error log. logError must POST to the error URL with the description in the
 * query and fixed default parameters, and it must release its HTTP connection to the shared
 * client's pool once the report is done. The static error URL is redirected to a MockWebServer
 * before each test and restored after it.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.LogUrls;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServerLogTest {

    private final MockWebServer server = new MockWebServer();
    private String savedUrl;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Saves the global error URL so tearDown can restore it for other tests.
        savedUrl = LogUrls.errorUrl;
        LogUrls.errorUrl = server.url("/applog/error").toString();
    }

    @After
    public void tearDown() throws Exception {
        LogUrls.errorUrl = savedUrl;
        server.shutdown();
    }

    @Test
    public void logErrorPostsDefaultParametersAndDescription() throws Exception {
        server.enqueue(new MockResponse());
        // Builds 1100 characters, the digits 0 to 9 repeated, which is longer than the description
        // limit.
        StringBuilder longMessage = new StringBuilder();
        for (int i = 0; i < 1100; i++) {
            longMessage.append(i % 10);
        }

        TelberoApplication.getInstance().coreComponent.getServerLogPublisher().logError(longMessage.toString());

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        HttpUrl url = request.getRequestUrl();
        assertEquals("/applog/error", url.encodedPath());
        // The description is cut to its first 1023 characters; for example, character 1023 (a '3')
        // is dropped.
        assertEquals(longMessage.substring(0, 1023), url.queryParameter("errorDescription"));
        assertEquals("android", url.queryParameter("platform"));
        assertEquals("12480", url.queryParameter("appIdentifier"));
        assertEquals("21.0", url.queryParameter("libVersion"));
        // The timestamp changes on each call, so only its presence is checked.
        assertNotNull(url.queryParameter("timestamp"));
    }

    @Test
    public void eachReportGivesItsConnectionBack() throws Exception {
        // The response has a body, so the connection can return to the pool only after that body
        // has been consumed or closed.
        server.enqueue(new MockResponse().setBody("ok"));
        // Uses the shared client's pool, so the report must go through that client for the idle
        // count to change.
        ConnectionPool pool = TelberoApplication.getInstance().coreComponent.getHttpClientHolder().client.connectionPool();

        TelberoApplication.getInstance().coreComponent.getServerLogPublisher().logError("first");

        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        // await polls the condition, and exactly one idle connection shows that the report's
        // connection came back.
        assertTrue(AppUnderTest.await(() -> pool.idleConnectionCount() == 1));
    }
}
