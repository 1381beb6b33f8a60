/*
 * Once start registers it for connectivity broadcasts, every broadcast builds a fresh state from
 * the active network and passes it to each listener. getState can also be called directly. The
 * listener list is public and is changed by adding to it directly.
 */
package com.telbero.android.lib.controller.connectivity.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listens for the system's connectivity broadcasts and tells its listeners the new state.
 */
public final class ConnectivityMonitor extends BroadcastReceiver {

    public final List<ConnectivityChangeCallback> listeners = new ArrayList<>();

    private final ConnectivityManager connectivityManager;

    public ConnectivityMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Starts listening for connectivity changes. */
    public void start(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public ConnectivityState getState() {
        // A missing ConnectivityManager counts as disconnected, like a null or unconnected
        // network.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return new ConnectivityState(false, null);
        }
        // Locale.ROOT keeps the lowercasing the same in every device locale, so "WIFI" becomes
        // "wifi".
        String type = info.getTypeName() != null ? info.getTypeName().toLowerCase(Locale.ROOT) : null;
        return new ConnectivityState(true, new ConnectivityState.NetworkDetails(type, info.getSubtypeName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityState state = getState();
        // Iterating over a copy lets a listener remove itself during the callback without a
        // ConcurrentModificationException.
        for (ConnectivityChangeCallback listener : new ArrayList<>(listeners)) {
            listener.onConnectivityChanged(state);
        }
    }
}
