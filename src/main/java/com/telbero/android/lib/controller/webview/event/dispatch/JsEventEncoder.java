package com.telbero.android.lib.controller.webview.event.dispatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns an event into the JavaScript call that hands it to the page's event handling.
 */
public final class JsEventEncoder {

    private JsEventEncoder() {
    }

    /**
     * A null params list is sent as an empty array, so encode("a", null) gives
     * SGEvent.__call("a",[]).
     */
    public static String encode(String eventName, JSONArray params) {
        return "SGEvent.__call(" + JSONObject.quote(eventName) + "," + (params == null ? "[]" : params.toString()) + ")";
    }
}
