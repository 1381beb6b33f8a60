package com.telbero.android.lib.controller.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON text and JSON text into objects (numbers become Doubles).
 */
public class JsonSerializer {

    /**
     * Gson is thread-safe, so this one instance serves every call.
     */
    private final Gson gson = new Gson();

    public String serialize(Object object) {
        return gson.toJson(object);
    }

    public Object fromJson(String json, Type type) {
        // Malformed text throws Gson's unchecked JsonSyntaxException to the caller.
        return gson.fromJson(json, type);
    }
}
