package com.telbero.android.push;

import android.content.Context;

import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.controller.webview.event.dispatch.WebViewEventSink;
import com.telbero.android.lib.model.WebViewEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A page registered for events, as the registerEvents command registers it; keeps the events
 * that reach its web view.
 */
final class Page {

    final List<WebViewEvent> events = new ArrayList<>();

    Page(Context context, ViewEventBroadcaster broadcaster, String... eventNames) {
        final WebViewEventSink sink = (WebViewEventSink) Proxy.newProxyInstance(WebViewEventSink.class.getClassLoader(),
                new Class<?>[]{WebViewEventSink.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatch")) {
                        events.add((WebViewEvent) args[0]);
                    }
                    return null;
                });
        SGWebView view = new SGWebView(context) {
            @Override
            public WebViewEventSink getEventCallHelper() {
                return sink;
            }
        };
        for (String name : eventNames) {
            broadcaster.viewsByEvent.computeIfAbsent(name, k -> new ArrayList<>()).add(view);
        }
    }

    /** @return the first parameter of each event of that name */
    List<JSONObject> received(String name) {
        List<JSONObject> result = new ArrayList<>();
        for (WebViewEvent event : events) {
            if (event.name.equals(name)) {
                result.add(event.params.optJSONObject(0));
            }
        }
        return result;
    }
}
