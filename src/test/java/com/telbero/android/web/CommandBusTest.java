/*
 * Robolectric tests that commands reaching a web view are run by the handler registered for the
 * version they name. Commands can arrive through the JavaScript bridge object or through an
 * "sgcmd:" URL. setUp replaces the static handler factory by reflection with one that maps "21.0"
 * and "9.0" to two separate PingHandler instances, so each test can tell which handler ran by
 * reading its pings list. A collection that fails its version or spec check must run nothing and
 * must not stop later collections.
 */
package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerInterface;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandBusTest {

    /** A handler version with one command, "ping", that needs a text. */
    public static class PingHandler extends SGCommandHandler_1_0 {
        /**
         * Holds the text of each ping in arrival order, so the assertions can compare it with an
         * ordered list.
         */
        final List<String> pings = new ArrayList<>();

        /**
         * Maps each parameter name to its expected type. The tests show that a ping without
         * "text", or with a "count" that is not a number, runs nothing, while a ping with only
         * "text" runs.
         */
        public Object ping_spec(String command) {
            Map<String, Object> spec = new HashMap<>();
            spec.put("text", String.class);
            spec.put("+count", Double.class);
            return spec;
        }

        public void ping(String command, Map<String, Object> params, SGWebView webView) {
            // Only the text is kept; count is read by nothing here.
            pings.add((String) params.get("text"));
        }

        static void forget() {
            // Sets the inherited static version back to "21.0", so each test starts with the
            // current version whatever an earlier test left behind.
            commandHandlerVersion = "21.0";
        }
    }

    /**
     * Answers version "21.0"; its list must stay empty because every command in the tests asks for
     * "9.0".
     */
    private final PingHandler current = new PingHandler();
    /**
     * Answers version "9.0".
     */
    private final PingHandler requested = new PingHandler();
    private SGWebView view;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.forgetProcessState();
        Robolectric.buildActivity(JavaScriptActivity.class).setup();
        Map<String, Provider<? extends SGCommandHandlerInterface>> versions = new HashMap<>();
        versions.put("21.0", () -> current);
        versions.put("9.0", () -> requested);
        // handlerFactory is static, hence the null target in set; both providers hand back these
        // fixed instances instead of new ones, so their lists survive dispatch.
        Field factory = SGCommandHandler.class.getDeclaredField("handlerFactory");
        factory.setAccessible(true);
        factory.set(null, new SGCommandHandlerFactory(versions));
        PingHandler.forget();
        // Created after the factory swap, so its client and bridge dispatch through the replaced
        // factory.
        view = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);
        client = shadowOf(view).getWebViewClient();
    }

    private boolean sgcmd(String collection) {
        // Uri.encode percent-encodes the JSON, so {"ver" becomes %7B%22ver%22; the return value is
        // true when the client consumes the URL instead of loading it.
        return client.shouldOverrideUrlLoading(view, "sgcmd:" + Uri.encode(collection));
    }

    @Test
    public void bridgeCallAndSgcmdUrlRunTheCommandOfTheRequestedVersion() {
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadowOf(view).getJavascriptInterface("SGJavascriptBridge");
        // The bridge takes the version as its own argument, and the string holds only the command
        // list.
        bridge.dispatchCommandsStringForVersion("[{\"c\":\"ping\",\"p\":{\"text\":\"bridge\"}}]", "9.0");
        assertTrue(sgcmd("{\"ver\":\"9.0\",\"cmds\":[{\"c\":\"ping\",\"p\":{\"text\":\"url\",\"count\":2}}]}"));
        // Runs pending main-looper tasks, so commands queued there have run before the lists are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("bridge", "url"), requested.pings);
        assertTrue(current.pings.isEmpty());
    }

    @Test
    public void collectionOrCommandThatFailsItsSpecOrVersionRunsNothing() {
        // The required "text" is missing.
        sgcmd("{\"ver\":\"9.0\",\"cmds\":[{\"c\":\"ping\",\"p\":{\"count\":1}}]}");
        // "count" is a string where the spec wants a Double.
        sgcmd("{\"ver\":\"9.0\",\"cmds\":[{\"c\":\"ping\",\"p\":{\"text\":\"bad count\",\"count\":\"one\"}}]}");
        // "cmds" is an object, not a list.
        sgcmd("{\"ver\":\"9.0\",\"cmds\":{\"c\":\"ping\",\"p\":{\"text\":\"not a list\"}}}");
        // No "ver" at all.
        sgcmd("{\"cmds\":[{\"c\":\"ping\",\"p\":{\"text\":\"no version\"}}]}");
        // "8.0" has no entry in the factory map.
        sgcmd("{\"ver\":\"8.0\",\"cmds\":[{\"c\":\"ping\",\"p\":{\"text\":\"unknown version\"}}]}");
        sgcmd("{\"ver\":\"9.0\",\"cmds\":[{\"c\":\"ping\",\"p\":{\"text\":\"still runs\"}}]}");
        shadowOf(Looper.getMainLooper()).idle();

        // Only the last, valid collection ran, so the five rejected ones did not block it.
        assertEquals(Arrays.asList("still runs"), requested.pings);
        assertTrue(current.pings.isEmpty());
    }
}
