/*
 * Preloads a source by handing the string, unchanged, to the web view's loadUrl, so neither the
 * page cache nor a PageSourceLoader is involved.
 */
package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * A plain url to preload, loaded directly.
 */
public final class DirectPreloadTarget implements PreloadTarget {

    private final String src;

    public DirectPreloadTarget(String src) {
        this.src = src;
    }

    @Override
    public String getSrc() {
        return src;
    }

    @Override
    public void load(SGWebView webView) {
        webView.loadUrl(src);
    }
}
