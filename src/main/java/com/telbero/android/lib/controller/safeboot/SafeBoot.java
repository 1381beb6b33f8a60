package com.telbero.android.lib.controller.safeboot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The safe boot state: while it runs, command collections without a web view run only their
 * safe boot commands and keep the rest here for later.
 */
public class SafeBoot {

    public boolean running;

    /**
     * Kept in arrival order; StartupManager empties it when safe boot ends.
     */
    public final List<Map<String, Object>> pendingCommandCollections = new ArrayList<>();
}
