package com.telbero.android.lib.controller.webview;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Creates the app's web views and finds them by their unique id.
 */
public interface WebViewHandler {

    SGWebView createWebView(String webviewType, String options);

    SGWebView initWebView(SGWebView webView, String webviewType, String options);

    /**
     * Looks up by the long unique id from the interface comment, not by page uid.
     */
    SGWebView getWebView(long id);

    void unregister(SGWebView webView);

    void resumeWebViews();

    void pauseWebViews();

    void destroyWebViews();
}
