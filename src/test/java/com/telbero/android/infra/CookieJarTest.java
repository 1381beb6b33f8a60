/*
 * Checks that the app's shared OkHttp client and the WebView cookie store exchange cookies both
 * ways. A cookie set through CookieManager must be sent on an OkHttp request, and a Set-Cookie
 * header in the response must end up back in CookieManager. A local MockWebServer stands in for
 * the site.
 */
package com.telbero.android.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.CoreComponent;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class CookieJarTest {

    @Test
    public void cookiesPassBetweenWebViewAndOkHttp() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address, so parallel runs do not
        // clash.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            CoreComponent core = TelberoApplication.getInstance().coreComponent;
            OkHttpClient client = core.getHttpClientHolder().client;
            String url = server.url("/cart").toString();
            // The cookie is stored only on the WebView side before the request, so the Cookie
            // header below can only come from the client reading CookieManager.
            CookieManager.getInstance().setCookie(url, "session=abc");

            server.enqueue(new MockResponse().addHeader("Set-Cookie", "basket=42; Path=/"));
            client.newCall(new Request.Builder().url(url).build()).execute().close();

            RecordedRequest request = server.takeRequest();
            // Exact equality also shows that no other cookie went with the request.
            assertEquals("session=abc", request.getHeader("Cookie"));
            assertTrue(CookieManager.getInstance().getCookie(url).contains("basket=42"));
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown();
        }
    }
}
