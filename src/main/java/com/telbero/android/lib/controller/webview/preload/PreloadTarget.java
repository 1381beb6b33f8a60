package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * A source to preload and the way it is loaded into a web view.
 */
public interface PreloadTarget {

    String getSrc();

    /**
     * Each target decides how its src reaches the web view.
     */
    void load(SGWebView webView);
}
