/*
 * Registers itself with a ConnectivityMonitor when built. It then turns each reported
 * ConnectivityState into a one-element JSON array and sends it as the "connectivityDidChange"
 * event through a BufferingEventBroadcaster, which either broadcasts the event or holds it.
 */
package com.telbero.android.lib.controller.connectivity.monitor;

import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectivityListener implements ConnectivityChangeCallback {
    private BufferingEventBroadcaster bridge;

    public ConnectivityListener(final ConnectivityMonitor monitor, final BufferingEventBroadcaster broadcaster) {
        if (!monitor.listeners.contains(this)) {
            monitor.listeners.add(this);
        }
        this.bridge = broadcaster;
    }

    @Override
    public final void onConnectivityChanged(final ConnectivityState connectivityState) {
        JSONArray sendData = new JSONArray();
        JSONObject data = new JSONObject();
        try {
            data.put("connected", connectivityState.connected);
            // The type and network keys are added only when networkInfo is set, so a state with
            // connected false and no network info sends [{"connected":false}].
            if (connectivityState.networkInfo != null) {
                data.put("type", connectivityState.networkInfo.type);
                data.put("network", connectivityState.networkInfo.network);
            }
            sendData.put(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridge.broadcastOrBuffer("connectivityDidChange", sendData);
    }
}
