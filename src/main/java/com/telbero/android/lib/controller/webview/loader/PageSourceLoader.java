package com.telbero.android.lib.controller.webview.loader;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Loads a page source into a web view: sg pages from the page cache, other sources as urls.
 */
public interface PageSourceLoader {

    /**
     * The source decides the path: sg pages come from the page cache, and other sources load as
     * urls.
     */
    void loadPageSource(SGWebView webView, String pageSource);

    void loadUncached(SGWebView webView, String src);

    void loadPage(SGWebView webView, String src, boolean clearCache);
}
