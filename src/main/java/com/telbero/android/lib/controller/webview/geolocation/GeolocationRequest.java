package com.telbero.android.lib.controller.webview.geolocation;

import android.webkit.GeolocationPermissions;

/**
 * A page's geolocation prompt that waits for the location permission.
 */
public class GeolocationRequest {

    public final String origin;
    public final GeolocationPermissions.Callback callback;

    /**
     * Keeps the origin with the WebView callback that must be answered for it once the permission
     * result is known.
     */
    public GeolocationRequest(String origin, GeolocationPermissions.Callback callback) {
        this.origin = origin;
        this.callback = callback;
    }
}
