package com.telbero.android.lib.controller.googleapi;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Told by {@link GoogleApiHandler#whenConnected(GoogleApiConnectionListener)} once the Google API
 * client is connected, or that the connection failed.
 */
public interface GoogleApiConnectionListener {

    void onConnected(GoogleApiClient googleApiClient);

    /**
     * No client and no reason for the failure are passed.
     */
    void onConnectionFailed();
}
