package com.telbero.android.lib.controller.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queue of the commands that the app sends to the shop's server side ({"c": name, "p": params}):
 * page loads, deep links, data requests, plugin events, calls and responses, kept in the order
 * they were sent.
 */
public class CommandQueue {

    private final List<Map<String, Object>> pendingCommands = new ArrayList<>();

    /** @return the commands sent so far, in order */
    public synchronized List<Map<String, Object>> getPendingCommands() {
        return new ArrayList<>(pendingCommands);
    }

    private synchronized void send(String name, Map<String, Object> params) {
        Map<String, Object> command = new HashMap<>();
        command.put("c", name);
        command.put("p", params);
        pendingCommands.add(command);
    }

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
        send("setLocation", success ? params("longitude", longitude, "latitude", latitude, "accuracy", accuracy) : params());
    }

    public void openNotification(String notificationId, String link) {
        send("openPushNotification", params("notificationId", notificationId, "link", link));
    }

    public void sendDataRequest(String serial, String src, String body, String bodyContentType) {
        send("sendDataRequest", params("serial", serial, "src", src, "body", body, "bodyContentType", bodyContentType));
    }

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
