package com.telbero.android.lib.controller.webview.javascript.layout;

/**
 * Told when the height of a web view's page changes.
 */
public interface WebViewHeightListener {
    /**
     * Called with the new height each time the page's height changes.
     */
    void onHeightChanged(int height);
}
