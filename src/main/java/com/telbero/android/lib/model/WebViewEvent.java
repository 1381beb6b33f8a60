package com.telbero.android.lib.model;

import org.json.JSONArray;

/**
 * A named event with its parameters, as sent to the JavaScript of a page.
 */
public class WebViewEvent {

    public final String name;
    public final JSONArray params;

    /**
     * The array is kept by reference, so later changes to it show in the event.
     */
    public WebViewEvent(String name, JSONArray params) {
        this.name = name;
        this.params = params;
    }
}
