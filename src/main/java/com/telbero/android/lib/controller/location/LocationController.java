package com.telbero.android.lib.controller.location;

import android.Manifest;
import android.location.Location;
import android.os.CountDownTimer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.googleapi.GoogleApiConnectionListener;
import com.telbero.android.lib.controller.googleapi.GoogleApiHandler;
import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides functionality to handle location requests in an easy way.
 */
public final class LocationController
        implements LocationListener, GoogleApiConnectionListener, PermissionCallbacks.PermissionCallback {

    // The accuracy is a optional field.
    public int minAccuracy = -1;

    /**
     * The maximum time to wait for a location. 10 seconds.
     */
    public int timeoutMs = 10000;

    /**
     * Web views waiting for a location result; dispatch answers all of them and then empties the
     * list.
     */
    public List<SGWebView> webViews;

    public String tag = getClass().getSimpleName();

    /**
     * Kept after dispatch, so a later timeout with no new fix sends this older location again.
     */
    private Location lastLocation = null;

    private CountDownTimer locationTimer;
    private GoogleApiClient googleApiClient;

    public GoogleApiHandler locationRequester;

    public AppPermissionController permissionHandler;

    private CommandQueue serverSender;

    /**
     * Initialize the object.
     *
     * @param locationRequester Used requesting the current location.
     * @param serverSender      Used for send the location via the command queue
     * @param permissionHandler Used to handle the permission request.
     */
    public LocationController(GoogleApiHandler locationRequester,
            CommandQueue serverSender, AppPermissionController permissionHandler) {
        this.locationRequester = locationRequester;
        this.serverSender = serverSender;
        this.permissionHandler = permissionHandler;
        webViews = new ArrayList<>();
    }

    /**
     * Trigger the location update.
     * Registers for location updates and starts a timer that dispatches the last known
     * location when the timeout is reached.
     *
     * @param googleApiClient the api client containing the connection.
     */
    @Override
    public final void onConnected(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(1000L); // Interval in ms
        // Expire the request after the timeout
        locationRequest.setExpirationDuration(this.timeoutMs);
        // Register ourselves for location updates
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        // The tick interval is one millisecond longer than the whole duration, so onTick should
        // fire at most once and onFinish acts as a single timeout. The timer of an earlier request
        // is cancelled, as this one times out for both.
        if (locationTimer != null) {
            locationTimer.cancel();
        }
        locationTimer = new CountDownTimer(this.timeoutMs, this.timeoutMs + 1) {
            @Override
            public void onTick(final long millisUntilFinished) {
                Logger.verbose(tag, "CountdownTimer: Ms until finish: " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // When the timer runs out, whatever location was last seen is sent, which may be
                // null and then goes out as an invalid result.
                dispatchLocation();
            }
        };
        locationTimer.start();
    }

    @Override
    public final void onConnectionFailed() {
        Logger.warning(tag, "Cannot connect google api client for location.");
    }

    @Override
    public final void onPermissionResult(String permission, PermissionRequester.PermissionResult result) {
        // Only the fine location permission starts a request; a denied result or any other
        // permission leaves nothing pending.
        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (result == PermissionRequester.PermissionResult.GRANTED) {
                // Connects asynchronously. If the location is available or not, the callback
                // 'onLocationChanged' will be called.
                locationRequester.whenConnected(this);
            }
        }
    }

    @Override
    public final void onLocationChanged(Location location) {

        if (location != null) {
            lastLocation = location;

            //accuracy is a optional field and will be considered if given.
            boolean hasAccuracy = minAccuracy != -1;
            boolean hasDesiredAccuracy = (lastLocation.getAccuracy() < minAccuracy);
            if (!(hasAccuracy && !hasDesiredAccuracy)) {
                dispatchLocation();
            }
        }
    }

    /**
     * Called by the timer or on location obtained.
     * This method checks if the location should be sent to a WebView or to the app server, sends the
     * location to its true receiver and stops the location updated afterwards. If the location
     * is not null, the location will be logged into the console.
     */

    void dispatchLocation() {
        // Waiting web views take priority; the server gets the location only when no web view is
        // waiting.
        if (webViews.size() > 0) {
            sendLocationAsEvent();
        } else {
            sendLocationToServer();
        }
    }

    /**
     * Sends the location as event via the WebView. If the location is not null, a flag
     * will be set to valid otherwise invalid.
     * The length and latitude will be 0.0 in the invalid case.
     */
    private void sendLocationAsEvent() {
        Logger.verbose(tag, "Sending location as event");
        for (int i = 0; i < webViews.size(); i++) {
            SGWebView view = webViews.get(i);
            if (lastLocation != null) {
                logLocation();
                view.getEventCallHelper().setLocation(true, lastLocation.getLongitude(),
                        lastLocation.getLatitude(), lastLocation.getAccuracy());
            } else {
                Logger.verbose(tag, "sendLocationAsEvent/location is null.");
                view.getEventCallHelper().setLocation(false, 0.0, 0.0, 0.0F);
            }
        }
        // The list is cleared so each waiting view gets one answer per request and a later
        // dispatch falls back to the server.
        webViews.clear();
        stopLocationUpdates();
    }

    /**
     * Sends the location to the server via command queue. If the location is not null, a flag
     * will be set to valid otherwise invalid.
     * The length and latitude will be 0.0 in the invalid case.
     */
    private void sendLocationToServer() {
        Logger.verbose(tag, "Sending location to server");

        // Send sendLocation to the app server
        if (lastLocation != null) {
            logLocation();
            serverSender.sendLocation(true,
                    lastLocation.getLongitude(),
                    lastLocation.getLatitude(),
                    lastLocation.getAccuracy());
        } else {
            Logger.info(tag, "sendLocationToServer/location is null.");
            serverSender.sendLocation(false, 0.0, 0.0, 0.0F);
        }
        stopLocationUpdates();
    }

    /**
     * Unregister the location listener and cancel the timer.
     * The location will be not updated from now on.
     */
    private void stopLocationUpdates() {
        // Remove the registered listener while the client is still connected.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        if (locationTimer != null) {
            locationTimer.cancel();
        }
    }

    /**
     * Logs the current location to the console. If the location is null, no output will be
     * generated.
     */
    private void logLocation() {
        if (lastLocation != null) {
            Logger.verbose(tag, "latitude: " + lastLocation.getLatitude());
            Logger.verbose(tag, "longitude: " + lastLocation.getLongitude());
            Logger.verbose(tag, "accuracy: " + lastLocation.getAccuracy());
        }
    }
}
