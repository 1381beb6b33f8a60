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

    public CommandCollectionRunnable(ResourceMonitorController controller, Map commandCollection, ResourceMonitor resourceMonitor) {
        this.controller = controller;
        this.commandCollection = commandCollection;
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
