package com.telbero.android.lib.controller.render;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Shows sg pages in web views.
 */
public class PageRenderer {

    /**
     * Marks the web view as waiting for the page with the given uid, which the server was asked
     * for.
     */
    public void requestPage(String pageUid, SGWebView webView) {
        webView.setPageIdentifier(pageUid);
        webView.setCached(false);
    }

    /**
     * Shows the page content in the web view under its base url.
     */
    public void displayPage(SGWebView webView, String pageUid, String content, String baseUrl) {
        webView.setPageIdentifier(pageUid);
        webView.setBaseUrl(baseUrl);
        webView.setCached(true);
        webView.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);
    }
}
