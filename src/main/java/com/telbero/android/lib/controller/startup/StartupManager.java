package com.telbero.android.lib.controller.startup;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.resourcemonitor.CommandCollectionRunnable;
import com.telbero.android.lib.controller.resourcemonitor.ResourceMonitorController;
import com.telbero.android.lib.controller.safeboot.SafeBoot;
import com.telbero.android.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's start: safe boot runs from the start until the splash screen hides; the commands held
 * back meanwhile run then.
 */
public class StartupManager {
    private final String tag = getClass().getSimpleName();
    public final SafeBoot safeBoot = new SafeBoot();
    /** Watches the pages that the held back commands load; queues the commands that come meanwhile. */
    public final ResourceMonitorController resourceMonitorController = new ResourceMonitorController();

    public void start() {
        Logger.info(tag, "start, safe boot running");
        safeBoot.running = true;
    }

    public void onSplashScreenHidden() {
        // A second call, or one before start, does nothing, so the held back collections run at
        // most once.
        if (!safeBoot.running) {
            return;
        }
        safeBoot.running = false;
        // Copied and cleared first, so the list is empty again before any collection runs.
        List<Map<String, Object>> pending = new ArrayList<>(safeBoot.pendingCommandCollections);
        safeBoot.pendingCommandCollections.clear();
        Logger.info(tag, "safe boot finished, running " + pending.size() + " held back command collections");
        for (Map<String, Object> commandCollection : pending) {
            // Once monitoring is on, the rest of this loop queues its collections on the
            // controller in order instead of running them.
            if (resourceMonitorController.monitoring) {
                resourceMonitorController.commandCollections.add(commandCollection);
                continue;
            }
            // the loading overlay shows until the pages that the commands load have loaded
            resourceMonitorController.monitoring = true;
            if (TelberoApplication.getInstance().core.interjectionOverlay != null) {
                TelberoApplication.getInstance().core.interjectionOverlay.show();
            }
            new CommandCollectionRunnable(resourceMonitorController, commandCollection,
                    TelberoApplication.getInstance().controllers.resourceMonitor.startMonitor(resourceMonitorController)).run();
        }
    }
}
