package com.telbero.android.lib.controller.safeboot;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The commands that may run while the app boots safely, before any web view exists: those that
 * only keep state and touch no view.
 */
public class SafeBootCommandList extends ArrayList<String> {

    public SafeBootCommandList() {
        // A name here must match the command exactly; a command added must touch no view, since
        // none exists during safe boot.
        super(Arrays.asList(
                "setVariable",
                "setAutologinKey",
                "setCookie",
                "setPage",
                "setWebStorageEntry",
                "dataResponse",
                "broadcastEvent",
                "setDebugLoggingEnabled",
                "startMonitoringResources",
                "stopMonitoringResources",
                "setMaintenanceMode"));
    }
}
