package com.telbero.android.lib.controller.render;

import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows sg pages in web views; a web view whose page was asked of the server waits here for it.
 */
public class PageRenderer {

    /**
     * Maps a page uid to the web views waiting for it; an entry lives until that page is cached.
     */
    private final Map<String, List<SGWebView>> waitingViews = new HashMap<>();

    /**
     * Marks the web view as waiting for the page with the given uid, which the server was asked
     * for.
     */
    public synchronized void requestPage(String pageUid, SGWebView webView) {
        webView.setPageIdentifier(pageUid);
        webView.setCached(false);
        // Several views may wait for one uid; a view requested twice is listed twice.
        if (!waitingViews.containsKey(pageUid)) {
            waitingViews.put(pageUid, new ArrayList<SGWebView>());
        }
        waitingViews.get(pageUid).add(webView);
    }

    /**
     * The page has reached the cache: each web view still waiting for it shows it.
     */
    public synchronized void onPageCached(String pageUid, CacheEntry page) {
        // Removed first, so a later cache of the same page reaches only views that asked again.
        List<SGWebView> views = waitingViews.remove(pageUid);
        if (views != null) {
            for (SGWebView webView : views) {
                // A view that has since been given another page is skipped, so this page never
                // replaces the newer one.
                if (pageUid.equals(webView.getPageIdentifier())) {
                    displayPage(webView, pageUid, page.content, page.baseUrl);
                }
            }
        }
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
