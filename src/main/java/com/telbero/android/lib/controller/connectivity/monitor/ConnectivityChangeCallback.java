package com.telbero.android.lib.controller.connectivity.monitor;

/**
 * Told when the device's connectivity changes.
 */
public interface ConnectivityChangeCallback {

    /**
     * It runs on the main thread, because the monitor registers without a handler, and gets a
     * fresh state each time.
     */
    void onConnectivityChanged(ConnectivityState connectivityState);
}
