package com.telbero.android.lib.controller.resourcemonitor;

import com.telbero.android.resourcemonitor.ResourceMonitor;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;

import java.util.Map;

/**
 * Performs one command collection, then marks commands as done, starts the failover timer and
 * disables the monitor.
 */
public final class CommandCollectionRunnable implements Runnable {

    final Map commandCollection;
    final ResourceMonitor monitor;
    final ResourceMonitorController controller;

    /**
     * The first argument is stored as the controller and the second as the command collection,
     * despite the parameter names.
     */
    public CommandCollectionRunnable(ResourceMonitorController commandCollection, Map commandCollections, ResourceMonitor resourceMonitor) {
        this.controller = commandCollection;
        this.commandCollection = commandCollections;
        this.monitor = resourceMonitor;
    }

    @Override
    public void run() {
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(commandCollection, null);
        controller.commandsPerformed = true;
        // The monitor is disabled only after the commands ran; the failover timer starts before, so
        // a monitor that finishes at once cancels it.
        controller.startFailoverTimer();
        monitor.disable();
    }
}
