package com.telbero.android.lib.controller.googleapi;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper Class to handle a single connection thread to the Google API via GoogleApiClient.
 */
public final class GoogleApiConnection implements GoogleApiHandler {
	private String tag = getClass().getSimpleName();

	private GoogleApiClient client;
	private List<GoogleApiConnectionListener> pendingCallbacks;

	public GoogleApiConnection(GoogleApiClient googleClient, ActivityCallbacks callbacks) {
		client = googleClient;
		// Registers this object for both connection events before any connect call, so a
		// connection that completes early still reaches the callbacks below.
		client.registerConnectionCallbacks(this);
		client.registerConnectionFailedListener(this);
		pendingCallbacks = new ArrayList<>();

		callbacks.registerListener(this);
	}


	@Override
	public final void whenConnected(GoogleApiConnectionListener callback) {
		// A listener added while connected fires at once and is never queued; otherwise it waits
		// until a success or failure clears the queue.
		if (client.isConnected()) {
			// connected, fire callback
			callback.onConnected(client);
		} else {
			// establish connection if not already made
			pendingCallbacks.add(callback);
			client.connect();
		}
	}

	/**
	 * Every queued listener fires exactly once, after which the list is cleared so a later
	 * connection cannot fire it again.
	 */
	@Override
	public final void onConnected(Bundle bundle) {
		// connected successfully, fire all pending callbacks
		for (GoogleApiConnectionListener callback : pendingCallbacks) {
			callback.onConnected(client);
		}
		pendingCallbacks.clear();
	}

	/**
	 * Queued listeners stay in the list on suspension and wait for the next success or failure.
	 */
	@Override
	public final void onConnectionSuspended(int cause) {
		// Do nothing yet
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		// connection failed, fire "failed"-callbacks
		for (GoogleApiConnectionListener callback : pendingCallbacks) {
			callback.onConnectionFailed();
		}
		pendingCallbacks.clear();
	}

	/**
	 * Disconnects only when connected; queued listeners are left as they are.
	 */
	@Override
	public final void onDestroy() {
		Logger.verbose(tag, "onDestroy called. disconnect google api client.");
		// we are done here, stop the connection
		if(client.isConnected()) {
			client.disconnect();
		}
	}
}
