package com.telbero.android.lib.controller.webview.storage;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * The pages' web storage: entries kept for a time, answered as webStorageResponse events.
 */
public interface WebStorageInterface {

    void setEntry(String key, Object value, long expirationTime);

    /**
     * The answer arrives later as a webStorageResponse event tagged with uuid.
     */
    void getEntry(SGWebView webView, String key, String uuid);
}
