/*
 * Each public method packs its arguments into a name-to-value map with params() and hands it to
 * send(). send() wraps it as the single command of a collection marked version "21.0" and posts it
 * asynchronously. A successful answer body is passed as a command collection string to
 * commandRunner. Failures and non-2xx statuses are only logged. The calls are independent, so the
 * order in which answers arrive is not tied to the order of sending.
 */
package com.telbero.android.lib.controller.command;

import com.google.gson.Gson;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.log.Logger;
import com.telbero.android.network.HttpClientHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Queue of the commands that the app sends to the shop's server at {@link AppConfig#serverUrl}
 * ({"c": name, "p": params}): page loads, deep links, data requests, plugin events, calls and
 * responses. Each goes out on the app's HTTP client as a command collection of its own; the command
 * collection that the server answers runs as the server's commands, with no web view.
 */
public class CommandQueue {

    private static final String TAG = CommandQueue.class.getSimpleName();
    /**
     * Media type of every request body; the collection is serialized with Gson.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpClientHolder httpClientHolder;

    /** Runs the server's answers on the main thread; handed over by the activity. */
    public SGCommandHandlerHelper commandRunner;

    public CommandQueue(HttpClientHolder httpClientHolder) {
        this.httpClientHolder = httpClientHolder;
    }

    /**
     * Builds a fresh collection for every command, so two commands sent back to back are two
     * separate POSTs.
     */
    private void send(final String name, Map<String, Object> params) {
        Map<String, Object> command = new HashMap<>();
        command.put("c", name);
        command.put("p", params);
        Map<String, Object> collection = new HashMap<>();
        collection.put("ver", "21.0");
        collection.put("cmds", Collections.singletonList(command));
        // AppConfig.serverUrl is read at each send, so a changed URL applies to the next command.
        Request request = new Request.Builder().url(AppConfig.serverUrl)
                .post(RequestBody.create(JSON, new Gson().toJson(collection))).build();
        // OkHttp runs this callback on its own thread, not the caller's.
        httpClientHolder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warning(TAG, "Sending '" + name + "' to the server failed: " + e, true);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before the status check so it is consumed on both paths. A
                    // null commandRunner drops a successful answer without a log.
                    String answer = response.body().string();
                    if (!response.isSuccessful()) {
                        Logger.warning(TAG, "The server answered '" + name + "' with " + response.code(), true);
                    } else if (commandRunner != null) {
                        commandRunner.executeCommandCollectionFromString(null, answer);
                    }
                } finally {
                    // Closing in finally releases the connection even when running the answer
                    // throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Reads the arguments as key/value pairs. A trailing key without a value is dropped, for
     * example ("a", 1, "b") gives {a=1}. A repeated key keeps its last value, and a non-String key
     * throws ClassCastException.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    public void loadPage(String url, boolean removeSgUrlParams) {
        send("loadPage", params("src", url, "removeSgUrlParams", removeSgUrlParams));
    }

    public void setPage(String baseUrl, String requestUrl, String content, String bucket) {
        send("setPage", params("baseUrl", baseUrl, "src", requestUrl, "content", content, "bucket", bucket));
    }

    public void sendDeepLink(String link, int serial) {
        send("openDeepLink", params("link", link, "linkSerial", serial));
    }

    public void sendPushToken(String token) {
        send("pushNotificationToken", params("token", token));
    }

    /** An invalid location goes out without coordinates. */
    public void sendLocation(boolean success, double longitude, double latitude, float accuracy) {
        // With success false, the command carries an empty params map.
        send("setLocation", success ? params("longitude", longitude, "latitude", latitude, "accuracy", accuracy) : params());
    }

    public void openNotification(String notificationId, String link) {
        send("openPushNotification", params("notificationId", notificationId, "link", link));
    }

    public void sendDataRequest(String serial, String src, String body, String bodyContentType) {
        send("sendDataRequest", params("serial", serial, "src", src, "body", body, "bodyContentType", bodyContentType));
    }

    /**
     * The event map itself becomes the params, with no copy.
     */
    public void sendEvent(Map<String, Object> event) {
        send("pluginEvent", event);
    }

    public void sendCall(String json) {
        send("pluginCall", params("call", json));
    }

    public void sendResponse(String json) {
        send("pluginResponse", params("response", json));
    }
}
