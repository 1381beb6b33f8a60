/*
 * Preloads a source through the injected PageSourceLoader, whose loadPageSource chooses how the
 * page reaches the web view: from the page cache for sg pages, as a url otherwise.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.loader.PageUrls;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * An sg page to preload, loaded through the page loader.
 */
public final class UrlPreloadTarget implements PreloadTarget {

    private final String src;
    private final PageSourceLoader pageLoader;
    private final PageUrls pageUrls;

    public UrlPreloadTarget(String src, PageSourceLoader pageLoader, PageUrls pageUrls) {
        this.src = src;
        this.pageLoader = pageLoader;
        this.pageUrls = pageUrls;
    }

    @Override
    public String getSrc() {
        return src;
    }

    @Override
    public void load(SGWebView webView) {
        // The source goes to the loader exactly as stored, so it is the same string that getSrc
        // returns to callers matching a target to its page.
        pageLoader.loadPageSource(webView, src);
    }
}
