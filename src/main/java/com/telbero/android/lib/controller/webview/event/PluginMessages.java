/*
 * Each call fills a new HashMap with all four keys; null arguments are stored as null values, so
 * the keys are present even when empty.
 */
package com.telbero.android.lib.controller.webview.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the messages of plugin events.
 */
public final class PluginMessages {

    private PluginMessages() {
    }

    public static Map<String, Object> buildEvent(String pluginProcedure, String callbackKey, Object response, String error) {
        Map<String, Object> event = new HashMap<>();
        event.put("pluginProcedure", pluginProcedure);
        event.put("callback", callbackKey);
        event.put("response", response);
        event.put("error", error);
        return event;
    }
}
