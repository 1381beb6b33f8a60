package com.telbero.android.lib.controller.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queue of the commands that the app sends to the shop's server side ({"c": name, "p": params}):
 * page loads, deep links, data requests, plugin events, calls and responses. Commands wait here
 * until a receiver is set, which then gets them in order.
 */
public class CommandQueue {

    /** Takes the commands of the queue. */
    public interface Receiver {
        void onCommand(Map<String, Object> command);
    }

    private final List<Map<String, Object>> pendingCommands = new ArrayList<>();
    private Receiver receiver;

    public synchronized void setReceiver(Receiver receiver) {
        this.receiver = receiver;
        if (receiver != null) {
            List<Map<String, Object>> commands = new ArrayList<>(pendingCommands);
            pendingCommands.clear();
            for (Map<String, Object> command : commands) {
                receiver.onCommand(command);
            }
        }
    }

    /** @return the commands that no receiver has taken yet */
    public synchronized List<Map<String, Object>> getPendingCommands() {
        return new ArrayList<>(pendingCommands);
    }

    private synchronized void send(String name, Map<String, Object> params) {
        Map<String, Object> command = new HashMap<>();
        command.put("c", name);
        command.put("p", params);
        if (receiver != null) {
            receiver.onCommand(command);
        } else {
            pendingCommands.add(command);
        }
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
