package com.telbero.android.lib.controller.googleapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.telbero.android.core.activity.ActivityResults;

/**
 * Abstraction layer for a connection to the Google API.
 */
public interface GoogleApiHandler extends GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ActivityResults.LifecycleListener {

    /**
     * Implement this method from caller side to hand in a callback, which is called after a guaranteed connection to
     * the Google API.
     * @param callback
     *            The Callback, which will be called onConnected.
     */
    void whenConnected(GoogleApiConnectionListener callback);
}
