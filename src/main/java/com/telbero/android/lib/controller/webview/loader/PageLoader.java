/*
 * Decides how a source string reaches an SGWebView: sg pages go through the page store and
 * renderer, other strings load as URLs, and null loads about:blank. loadPage resolves the page
 * uid, asks CachedPageStore for an entry and reports loading start. It then either has the
 * renderer fetch the page or shows the cached content with its base URL.
 */
package com.telbero.android.lib.controller.webview.loader;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.render.PageRenderer;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.page.CachedPageStore;
import com.telbero.android.lib.view.custom.SGWebView;

public final class PageLoader implements PageSourceLoader {
  private String tag = getClass().getSimpleName();
  private CachedPageStore pageStore;
  private PageRenderer renderer;
  private PageUrls pageUrls;

  public PageLoader(CachedPageStore pageStore, PageRenderer renderer, PageUrls pageUrls) {
    this.pageStore = pageStore;
    this.renderer = renderer;
    this.pageUrls = pageUrls;
  }

  @Override
  public final void loadPageSource(SGWebView webView, String pageSource) {
    if (pageSource != null) {
      if (PageUrls.isSgPage(pageSource)) {
        loadPage(webView, pageSource, false);
      } else {
        //Not an sg page: load it as a plain url
        webView.loadUrl(pageSource);
      }
    } else {
      // A null source falls back to about:blank instead of throwing.
      Logger.warning(tag, "Given pageSource is null. Loading blank page.");
      webView.loadUrl("about:blank");
    }
  }

  @Override
  public final void loadUncached(SGWebView webView, String src) {
    // Drops the cached page first, as refreshActualContent does, so the page is requested anew;
    // clearCache stays false, the same way loadPageSource passes it.
    TelberoApplication.instance.pageCache.removeSetPageEntry(PageUrls.getPageUid(src));
    loadPage(webView, src, false);
  }

  @Override
  public final void loadPage(SGWebView webView, String src, boolean clearCache) {
    String pageUid = PageUrls.getPageUid(src);
    // clearCache is forwarded to the store; both callers in this class pass false.
    CacheEntry cacheObject = pageStore.requestPage(pageUid, clearCache);
    // Reported before the branch so that a cache hit and a cache miss both signal the start.
    webView.reportLoadingStarted();
    // On a miss the renderer requests the page for this webview; on a hit the cached content and
    // baseUrl are displayed right away.
    if (cacheObject == null) {
      Logger.verbose(tag, "Load sgPage. Page '" + pageUid + "' not found in cache.", true);
      System.out.println("Load sgPage. Page '" + pageUid + "' not found in cache.");
      renderer.requestPage(pageUid, webView);
    } else {
      Logger.verbose(tag, "Load sgPage. Page '" + pageUid + "' found in cache.", true);
      renderer.displayPage(webView, pageUid, cacheObject.content, cacheObject.baseUrl);
    }
  }
}
