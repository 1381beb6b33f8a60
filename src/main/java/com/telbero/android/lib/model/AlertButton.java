package com.telbero.android.lib.model;

import java.util.Map;

/**
 * A button of an alert: its title and the command it runs.
 */
public final class AlertButton {

    public final String title;
    public final Map<String, Object> cmd;

    /**
     * @param buttonMap the button as the page sends it: "title" and an optional "cmd" ({c, p})
     */
    public AlertButton(Map buttonMap) {
        // The title is null when the page sends none, and a non-string value throws
        // ClassCastException.
        this.title = (String) buttonMap.get("title");
        // cmd is null when the page sends no command, and a non-map value throws
        // ClassCastException.
        this.cmd = (Map<String, Object>) buttonMap.get("cmd");
    }
}
