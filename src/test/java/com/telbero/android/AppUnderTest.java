package com.telbero.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The started app as a test sees it: the launcher activity on its start page, and the shop's page
 * on it. Commands go in through the page's JavaScript bridge (or come from the server, with no web
 * view), answers come back as the JavaScript the web view evaluates: all of it since the commands
 * went in when the test runs with {@code @Config(shadows = AppUnderTest.RecordingWebView.class)},
 * else the last script. JSON may be written with single quotes.
 */
public final class AppUnderTest {

    /**
     * A loopback address, so the start page names no outside host.
     */
    public static final String START = "http://127.0.0.1/start";

    /** Keeps every script a web view evaluates, as the page would have run them. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * clear() empties it before each batch of commands, so it holds only the scripts those
         * commands caused.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Still passed on, so the last script and its callback stay readable through
            // ShadowWebView.
            super.evaluateJavascript(script, callback);
        }
    }

    public final ActivityController<JavaScriptActivity> launched;
    public final JavaScriptActivity activity;
    public final SGWebView webView;

    public AppUnderTest() {
        // Must run before the activity is built, or static state from an earlier test carries over
        // into this one.
        forgetProcessState();
        // Must be set before setup(), which launches the activity on its start page.
        AppStartController.startPage = START;
        launched = Robolectric.buildActivity(JavaScriptActivity.class).setup();
        activity = launched.get();
        // null if the window holds no SGWebView other than a splash screen one.
        webView = find(activity.getWindow().getDecorView(), SGWebView.class);
        // Runs what the launch posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** A new process starts with no layers or command handlers of an earlier activity. */
    public static void forgetProcessState() {
        try {
            Field layers = LayerManager.class.getDeclaredField("instance");
            layers.setAccessible(true);
            // The field is static, so null stands for the object in set().
            layers.set(null, null);
            Field handlerFactory = SGCommandHandler.class.getDeclaredField("handlerFactory");
            handlerFactory.setAccessible(true);
            handlerFactory.set(null, null);
            Field handlers = SGCommandHandler.class.getDeclaredField("sgCommandHandlerMap");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test at once rather than letting state leak between tests.
            throw new AssertionError(e);
        }
    }

    /** The page has loaded and its library answers, so its events are no longer held back. */
    public AppUnderTest loaded() {
        loaded(webView);
        return this;
    }

    /** The page in that web view has loaded (as the host reports it) and its library answers. */
    public static void loaded(SGWebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/");
        // Taken after onPageFinished, so the last evaluated script is the one whose answer is
        // given.
        ValueCallback<String> libQuery = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        // Null when no script has been evaluated yet; then nothing is answered.
        if (libQuery != null) {
            libQuery.onReceiveValue("true");
        }
        ShadowLooper.idleMainLooper();
    }

    /** Loaded, and the page has hidden the splash screen, which ends the app's safe boot. */
    public AppUnderTest ready() {
        // Version 21.0; the single quotes become double quotes in send().
        loaded().send("21.0", "[{'c':'hideSplashScreen'}]");
        return this;
    }

    /** The pages of the shown tab, bottom first. */
    public List<SGMainViewContainer> pages() {
        List<SGMainViewContainer> pages = new ArrayList<>();
        collect(activity.findViewById(R.id.viewGroupMainContent), SGMainViewContainer.class, pages);
        return pages;
    }

    /** The page on top of the shown tab. */
    public SGMainViewContainer top() {
        List<SGMainViewContainer> pages = pages();
        // Throws if the shown tab has no pages, since the index would be -1.
        return pages.get(pages.size() - 1);
    }

    /** Adds the views of that type in the tree to the list, depth first, leaving out splash screen web views. */
    public static <T> void collect(View view, Class<T> type, List<T> into) {
        // A splash screen web view is left out even when its type matches.
        if (type.isInstance(view) && !(view instanceof SGWebView && "splashScreen".equals(((SGWebView) view).getWebViewType()))) {
            into.add(type.cast(view));
        }
        // Never descends into a web view, so views inside one are not collected.
        if (view instanceof ViewGroup && !(view instanceof SGWebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    public static <T> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        // The first match in depth-first order, or null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Sends the commands as the page in that web view does; returns the JavaScript it got from them. */
    public static String send(SGWebView view, String version, String commands) {
        // Cleared first, so the returned JavaScript holds only what these commands caused.
        clear(view);
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadowOf(view).getJavascriptInterface("SGJavascriptBridge");
        // Every ' becomes ", so a value in the commands cannot hold an apostrophe.
        bridge.dispatchCommandsStringForVersion(commands.replace('\'', '"'), version);
        // Runs what the commands posted before the scripts are read.
        ShadowLooper.idleMainLooper();
        return js(view);
    }

    public String send(String version, String commands) {
        return send(webView, version, commands);
    }

    /** Sends the commands (version 21.0) as the page on top of the shown tab does. */
    public String send(String commands) {
        // The top page's web view, not the launcher's, so the commands reach the page shown last.
        return send(top().getMainWebView(), "21.0", commands);
    }

    /** Runs the commands as the server does, with no web view; returns the JavaScript the page got from them. */
    @SuppressWarnings("unchecked")
    public String server(String version, String commands) {
        // The scripts are read from the launcher's web view, whichever page the commands concern.
        clear(webView);
        Map<String, Object> collection = new HashMap<>();
        collection.put("ver", version);
        // Gson reads the commands as lists and maps, with every number as a Double.
        collection.put("cmds", new Gson().fromJson(commands.replace('\'', '"'), List.class));
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(collection, null);
        ShadowLooper.idleMainLooper();
        return js();
    }

    /** Android hands the intent (of a tapped notification) to the running activity; returns the JavaScript the page got. */
    public String open(Intent intent) {
        clear(webView);
        // Delivers the intent to the running activity through onNewIntent rather than a new
        // launch.
        launched.newIntent(intent);
        ShadowLooper.idleMainLooper();
        return js();
    }

    private static void clear(WebView view) {
        Object shadow = Shadow.extract(view);
        // Only the recording shadow keeps a list; the plain shadow has nothing to clear.
        if (shadow instanceof RecordingWebView) {
            ((RecordingWebView) shadow).scripts.clear();
        }
    }

    /** The scripts the page in that web view ran since the last commands went in (or its last script). */
    public static String js(WebView view) {
        ShadowWebView shadow = Shadow.extract(view);
        // With the plain shadow only the last script is seen, and that is "null" if none ran.
        return shadow instanceof RecordingWebView ? String.join("\n", ((RecordingWebView) shadow).scripts)
                : String.valueOf(shadow.getLastEvaluatedJavascript());
    }

    public String js() {
        return js(webView);
    }

    /** The parameter object of the given event in the JavaScript that the page ran last. */
    public JSONObject last(String event) throws JSONException {
        String js = js();
        // The event name is quoted as JSON, so a name with quotes in it still matches.
        String call = "SGEvent.__call(" + JSONObject.quote(event) + ",";
        // If the event was fired more than once, its last call is used.
        int at = js.lastIndexOf(call);
        assertTrue(event + " not in: " + js, at >= 0);
        // nextValue reads just the array after the name, so anything after it is ignored.
        JSONArray params = (JSONArray) new JSONTokener(js.substring(at + call.length())).nextValue();
        // An empty parameter list gives an empty object; a first parameter that is not an object
        // throws.
        return params.length() == 0 ? new JSONObject() : params.getJSONObject(0);
    }

    /**
     * The user answers the open permission dialog (granting all unless answers are given); Android
     * hands the answer to the activity. Returns what was asked.
     */
    public static String[] answerPermissionDialog(Activity activity, int... answers) {
        // Throws when no activity was started for a result, that is, when no dialog is open.
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = dialog.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // With no answers every result is 0, which is PERMISSION_GRANTED; given answers need one
        // entry per permission asked.
        int[] results = answers.length > 0 ? answers : new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                // Granted permissions are granted in the app as well, so later checks of them
                // pass.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
        }
        // The dialog's result, with the names and answers under the extras the activity reads them
        // from.
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        ShadowLooper.idleMainLooper();
        return asked;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) {
        // 500 rounds of a 20 ms sleep make the ten seconds; the time spent idling comes on top.
        for (int wait = 0; wait < 500; wait++) {
            ShadowLooper.idleMainLooper();
            // Checked after idling, so work posted in the same round is seen.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** Waits until the app's requests to servers are done and what their answers started has run. */
    public static void settle() {
        okhttp3.Dispatcher calls = TelberoApplication.getInstance().coreComponent.getHttpClientHolder().client.dispatcher();
        // The call counts and the idle looper are checked together in one round, not one after the
        // other.
        assertTrue(await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && ShadowLooper.shadowMainLooper().isIdle()));
    }

    /**
     * The shop's server as the app meets it at AppConfig.serverUrl: records each command that the app
     * sends and answers it with the command collection that answer() gave for its name (else none).
     */
    public static final class ShopServer extends ExternalResource {
        private final MockWebServer web = new MockWebServer();
        private final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
        /**
         * Concurrent because the test sets answers while the server thread reads them.
         */
        private final Map<String, Function<Map<String, Object>, String>> answers = new ConcurrentHashMap<>();

        @Override
        protected void before() throws IOException {
            // Every request goes through answer(request), so no responses need to be queued.
            web.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(request);
                }
            });
            // Port 0 takes any free port, so the URL can only be read after start().
            web.start(InetAddress.getByName("127.0.0.1"), 0);
            AppConfig.serverUrl = web.url("/").toString();
        }

        @Override
        protected void after() {
            try {
                web.shutdown();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        /** The server answers each command of that name with the collection made from its parameters. */
        public void answer(String command, Function<Map<String, Object>, String> collection) {
            // A later answer for the same command replaces the earlier one.
            answers.put(command, collection);
        }

        @SuppressWarnings("unchecked")
        private MockResponse answer(RecordedRequest request) {
            // The body is read as a command collection with ver and cmds, like the one server()
            // builds.
            Map<String, Object> collection = new Gson().fromJson(request.getBody().readUtf8(), Map.class);
            // Only the first command of each request is recorded and answered.
            Map<String, Object> command = ((List<Map<String, Object>>) collection.get("cmds")).get(0);
            // Added from the server's thread, hence the copy-on-write list.
            received.add(command);
            Function<Map<String, Object>, String> answer = answers.get(command.get("c"));
            // A command with no answer gets an empty collection of version 21.0.
            return new MockResponse().setBody(answer == null ? "{\"ver\":\"21.0\",\"cmds\":[]}"
                : answer.apply((Map<String, Object>) command.get("p")).replace('\'', '"'));
        }

        /** Once the app's requests are done and their answers run: the parameters of each command of that name it sent. */
        @SuppressWarnings("unchecked")
        public List<Map<String, Object>> sent(String command) {
            // Waits first, so commands that answers to earlier commands started are counted too.
            settle();
            List<Map<String, Object>> params = new ArrayList<>();
            for (Map<String, Object> sent : received) {
                if (command.equals(sent.get("c"))) {
                    params.add((Map<String, Object>) sent.get("p"));
                }
            }
            return params;
        }
    }
}
