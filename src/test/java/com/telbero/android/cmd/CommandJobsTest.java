/*
 * Robolectric tests that start the app through AppUnderTest, send command batches through the
 * page's bridge or as the server, and check the result. The checks look at the JavaScript the page
 * ran, at cookies, the page cache and variables, at started intents, or at the commands the
 * ShopServer recorded. The RecordingWebView shadow makes each send return every script run since
 * that send. Each test builds its own AppUnderTest, most of them ready() so that safe boot has
 * ended before the commands under test go in.
 */
package com.telbero.android.cmd;

import android.content.Intent;
import android.webkit.CookieManager;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.log.upload.remote.LogUploadClient;
import com.telbero.android.log.Logger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One job per group of page commands, each run from the page's bridge on the started app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUnderTest.RecordingWebView.class)
public class CommandJobsTest {

    /**
     * Starts a mock server before each test and points AppConfig.serverUrl at it. A command with
     * no answer set gets an empty command collection.
     */
    @Rule
    public final AppUnderTest.ShopServer shop = new AppUnderTest.ShopServer();

    /**
     * Registers the page for the 'pinged' event. Tests put it ahead of a broadcastEvent so the
     * broadcast shows up in the page's scripts.
     */
    private static final String LISTEN = "{'c':'registerEvents','p':{'events':['pinged']}}";

    @Test
    public void eventsReachTheRegisteredPage() {
        AppUnderTest page = new AppUnderTest().ready();
        // Registration and broadcast go in one batch, registration first. The check only needs the
        // event name and its parameter to appear in the scripts.
        String js = page.send("21.0", "[" + LISTEN + ",{'c':'broadcastEvent','p':{'event':'pinged','parameters':['hello']}}]");
        assertTrue(js, js.contains("pinged") && js.contains("hello"));
    }

    @Test
    public void webStorageAnswersWhatWasStored() {
        AppUnderTest page = new AppUnderTest().ready();
        page.send("21.0", "[{'c':'setWebStorageEntry','p':{'name':'basket','value':'3 items'}}]");
        // This second send clears the scripts of the first, so the stored value found here can
        // only come from the getWebStorageEntry answer.
        String js = page.send("21.0", "[{'c':'getWebStorageEntry','p':{'name':'basket','serial':7}}]");
        assertTrue(js, js.contains("webStorageResponse") && js.contains("3 items"));
    }

    @Test
    public void pageCacheAndDataRequests() {
        // The answer echoes the request's serial into a dataResponse, so the page gets 's1' back
        // with status 200 and the body.
        shop.answer("sendDataRequest", p -> "{'ver':'21.0','cmds':[{'c':'dataResponse','p':{'serial':'" + p.get("serial")
                + "','status':200,'body':'payload'}}]}");
        AppUnderTest page = new AppUnderTest().ready();
        page.send("21.0", "[{'c':'setPage','p':{'pageId':'/cached','content':'<b>kept</b>','baseUrl':'http://127.0.0.1/','maxAge':60}},"
                + "{'c':'sendDataRequest','p':{'serial':'s1','src':'http://127.0.0.1/data'}}]");
        // The content stored by setPage is read back unchanged from the page requester.
        assertEquals("<b>kept</b>", TelberoApplication.getInstance().core.pageRequester.requestPage("/cached", false).content);
        // shop.sent settles first: the request and the commands its answer started have run before
        // the page's scripts are read.
        assertEquals(1, shop.sent("sendDataRequest").size());
        String js = page.js();
        // The dataResponse call on the page starts with the serial and then the status.
        assertTrue(js, js.contains("\"dataResponse\",[\"s1\",200,") && js.contains("payload"));
    }

    @Test
    public void variablesAndCookies() {
        AppUnderTest page = new AppUnderTest().ready();
        page.send("21.0", "[{'c':'setCookie','p':{'name':'sid','value':'abc','domain':'127.0.0.1','expires':4102444800000}},"
                + "{'c':'setVariable','p':{'name':'lang','value':'de'}}]");
        String cookies = CookieManager.getInstance().getCookie("http://127.0.0.1");
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("sid=abc"));
        assertEquals("de", TelberoApplication.getInstance().pageCache.readVariables(null).get("lang"));
        // A setVariable without a value removes the variable, so the later read gives null.
        page.send("21.0", "[{'c':'setVariable','p':{'name':'lang'}}]");
        assertNull(TelberoApplication.getInstance().pageCache.readVariables(null).get("lang"));
    }

    @Test
    public void inputAndShare() {
        AppUnderTest page = new AppUnderTest().ready();
        // shareItem starts a chooser; the intent it wraps carries the deepLink as its text.
        page.send("21.0", "[{'c':'setScrollingEnabled','p':{'enabled':false}},"
                + "{'c':'shareItem','p':{'title':'Shoes','imageURL':'http://127.0.0.1/i.png','deepLink':'shop://item/1'}}]");
        assertFalse(page.webView.isVerticalScrollBarEnabled());
        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("shop://item/1", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resourceMonitorRunsTheCompletionCommands() {
        AppUnderTest page = new AppUnderTest().ready();
        // Monitoring starts in one batch and stops in the next. The onCompletion commands run on
        // stop, so their broadcast reaches the page that LISTEN registered.
        page.send("21.0", "[" + LISTEN + ",{'c':'startMonitoringResources'}]");
        String js = page.send("21.0", "[{'c':'stopMonitoringResources','p':{'onCompletion':"
                + "[{'c':'broadcastEvent','p':{'event':'pinged','parameters':['monitored']}}]}}]");
        assertTrue(js, js.contains("monitored"));
    }

    @Test
    public void deepLinkResponseRunsItsCommands() {
        AppUnderTest page = new AppUnderTest().ready();
        page.send("21.0", "[" + LISTEN + "]");
        // The deepLinkResponse comes through server(), with no web view, yet its nested commands
        // still reach the page registered by the earlier send.
        String js = page.server("21.0", "[{'c':'deepLinkResponse','p':{'linkSerial':1001,'cmds':"
                + "[{'c':'broadcastEvent','p':{'event':'pinged','parameters':['linked']}}]}}]");
        assertTrue(js, js.contains("linked"));
    }

    @Test
    public void pluginAndWidgetCalls() {
        AppUnderTest page = new AppUnderTest().ready();
        // The widget's call reaches the server as a pluginCall command carrying the function name.
        // The plugin's reply is addressed by the web view's unique id, so it reaches this page.
        page.send("21.0", "[{'c':'remotePluginProcedureCall','p':{'source':{'widget':'w1','callback':'cb'},"
                + "'target':{'plugin':'cart'},'functionName':'addItem','params':[1]}}]");
        String calls = String.valueOf(shop.sent("pluginCall"));
        assertTrue(calls, calls.contains("addItem"));
        String js = page.server("21.0", "[{'c':'remoteWidgetProcedureCall','p':{'source':{'plugin':'cart','instance':'i1'},"
                + "'target':{'webview':'" + page.webView.getUniqueIdAsString() + "','widget':'w1'},'functionName':'refreshCart','params':[]}}]");
        assertTrue(js, js.contains("refreshCart"));
    }

    @Test
    public void commandOfALaterVersionDoesNotRun() {
        AppUnderTest page = new AppUnderTest().ready();
        page.send("13.0", "[{'c':'setCookie','p':{'name':'late','value':'x','domain':'127.0.0.2','expires':4102444800000}}]");
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.2"));
        page.send("14.0", "[{'c':'setCookie','p':{'name':'late','value':'x','domain':'127.0.0.2','expires':4102444800000}}]");
        assertNotNull(CookieManager.getInstance().getCookie("http://127.0.0.2"));
    }

    @Test
    public void commandFailingItsSpecDoesNotRun() {
        AppUnderTest page = new AppUnderTest().ready();
        // The bar is set first. hideNavigationBar with a string speedFactor yields no
        // pageInsetsChanged; with the number 2 it does.
        page.send("21.0", "[{'c':'setNavigationBar','p':{'src':'http://127.0.0.1/bar'}}]");
        String refused = page.send("21.0", "[{'c':'hideNavigationBar','p':{'animation':'none','speedFactor':'fast'}}]");
        assertFalse(refused, refused.contains("pageInsetsChanged"));
        String js = page.send("21.0", "[{'c':'hideNavigationBar','p':{'animation':'none','speedFactor':2}}]");
        assertTrue(js, js.contains("pageInsetsChanged"));
    }

    @Test
    public void serverCommandsWaitForTheEndOfSafeBoot() {
        shop.answer("sendDataRequest", p -> "{'ver':'21.0','cmds':[{'c':'deepLinkResponse','p':{'linkSerial':1001,'cmds':"
                + "[{'c':'broadcastEvent','p':{'event':'pinged','parameters':['released']}}]}}]}");
        // Only loaded(), not ready(): the splash screen is still up, so safe boot has not ended.
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", "[" + LISTEN + ",{'c':'sendDataRequest','p':{'serial':'s1','src':'http://127.0.0.1/data'}}]");
        // The request has been sent and answered, yet the broadcast its answer carries has not
        // reached the page.
        assertEquals(1, shop.sent("sendDataRequest").size());
        assertFalse(page.js(), page.js().contains("released"));
        // hideSplashScreen ends safe boot. The held server commands run now and the splash screen
        // is no longer visible.
        String js = page.send("21.0", "[{'c':'hideSplashScreen'}]");
        assertTrue(js, js.contains("released"));
        assertFalse(page.activity.getSplashScreenContainer().splashVisible);
    }

    @Test
    public void debugLoggingUploadsOnTheNamedError() throws Exception {
        // The log upload goes to its own mock server. Its static URL is saved and restored in the
        // finally block, so later tests see the old value.
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String savedUrl = LogUploadClient.uploadUrl;
        LogUploadClient.uploadUrl = server.url("/applog/debug").toString();
        try {
            // One empty response is queued so the upload request gets an answer.
            server.enqueue(new MockResponse());
            new AppUnderTest().ready().send("8.0", "[{'c':'setDebugLoggingEnabled','p':{'ifError':['Checkout']}}]");
            // An error logged under the tag that ifError names starts an upload. takeRequest waits
            // up to ten seconds for it, and its errorDescription is the tag followed by " [debug
            // log]".
            Logger.error("Checkout", "payment failed", false);
            RecordedRequest upload = server.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("Checkout [debug log]", upload.getRequestUrl().queryParameter("errorDescription"));
        } finally {
            LogUploadClient.uploadUrl = savedUrl;
            server.shutdown();
        }
    }
}
