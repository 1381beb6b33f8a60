/*
 * Builds a connectivity monitor from a context, and a listener that joins a monitor to a buffering
 * event broadcaster.
 */
package com.telbero.android.lib.injection.module.common;

import android.content.Context;

import com.telbero.android.lib.controller.connectivity.monitor.ConnectivityListener;
import com.telbero.android.lib.controller.connectivity.monitor.ConnectivityMonitor;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;

/**
 * Binds the connectivity monitor and the listener that tells the pages of its changes.
 */
public final class NetworkModule {

    public ConnectivityMonitor provideConnectivityMonitor(Context context) {
        return new ConnectivityMonitor(context);
    }

    /**
     * The listener is bound to whatever monitor is passed. That need not be the instance made by
     * provideConnectivityMonitor.
     */
    public ConnectivityListener provideConnectivityListener(ConnectivityMonitor monitor,
            BufferingEventBroadcaster broadcaster) {
        return new ConnectivityListener(monitor, broadcaster);
    }
}
