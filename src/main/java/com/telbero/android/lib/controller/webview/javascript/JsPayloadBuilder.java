/*
 * buildCall and buildResponse both start with context and header, using empty objects when either
 * is null. buildCall then adds call and arguments, buildResponse adds arguments and error, and
 * each returns the JSON text. buildScript wraps such text as the single argument of a named
 * function call, so buildScript("f", "{}") gives "f({});".
 */
package com.telbero.android.lib.controller.webview.javascript;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Builds the JSON payloads of plugin and widget calls and the script that hands one to a page
 * function.
 */
public final class JsPayloadBuilder {

    private JsPayloadBuilder() {
    }

    public static String buildCall(Map<String, Object> context, Map<String, Object> header, String call, List<Object> arguments) {
        JSONObject payload = new JSONObject();
        putAll(payload, context, header);
        put(payload, "call", call);
        // A null list becomes an empty array, so "arguments" is present in every payload.
        put(payload, "arguments", arguments == null ? new JSONArray() : new JSONArray(arguments));
        return payload.toString();
    }

    public static String buildResponse(Map<String, Object> context, Map<String, Object> header, List<Object> arguments, Map<String, Object> error) {
        JSONObject payload = new JSONObject();
        putAll(payload, context, header);
        put(payload, "arguments", arguments == null ? new JSONArray() : new JSONArray(arguments));
        // A null error is written as JSON null so the key stays in the payload, because putting a
        // Java null into a JSONObject removes the key.
        put(payload, "error", error == null ? JSONObject.NULL : new JSONObject(error));
        return payload.toString();
    }

    public static String buildScript(String function, String payload) {
        return function + "(" + payload + ");";
    }

    private static void putAll(JSONObject payload, Map<String, Object> context, Map<String, Object> header) {
        put(payload, "context", context == null ? new JSONObject() : new JSONObject(context));
        put(payload, "header", header == null ? new JSONObject() : new JSONObject(header));
    }

    private static void put(JSONObject payload, String key, Object value) {
        try {
            payload.put(key, value);
        } catch (org.json.JSONException e) {
            // Turns the checked JSONException into an unchecked one, so the builders declare no
            // exception.
            throw new IllegalArgumentException(e);
        }
    }
}
