package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.loader.PageUrls;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;

/**
 * Preloads pages/resources into separate webview instances, kept by their source
 */
public final class WebViewPreloader implements PreloadManager {
  protected String tag = getClass().getSimpleName();
  private WebViewHandler registry;
  private PageSourceLoader pageLoader;
  private PageUrls pageUrls;
  /**
   * Keyed by the target's src, not by the raw uid passed in.
   */
  private HashMap<String, SGWebView> previewViews;

  public WebViewPreloader(WebViewHandler registry,
                          PageSourceLoader pageLoader,
                          PageUrls pageUrls,
                          ActivityCallbacks activityCallbacks) {
    this.registry = registry;
    this.pageLoader = pageLoader;
    this.pageUrls = pageUrls;
    activityCallbacks.addListener(this);
    this.previewViews = new HashMap<>();
  }

  /**
   * Creates a preview view for the given uid, unless one is already stored for it.
   */
  @Override
  public final void preload(String targetUid) {
    //check if uid, url or resource
    PreloadTarget preview = toTarget(targetUid);
    createPreview(preview);
  }

  /**
   * Get preloaded preview view for uid, creates that preview page if none found for uid. This is a
   * fallback and should be avoided. If there is no ready view stored for the given
   * uid, this method will return null.
   */
  @Override
  public final SGWebView getPreloadedView(String targetUid) {
    PreloadTarget preview = toTarget(targetUid);
    String src = preview.getSrc();
    // Looking up a view does not remove it, so the same view can be returned again on later calls.
    SGWebView resultingView = previewViews.get(src);
    if (resultingView != null) {
      //a view could be returned
      resultingView.onResume();
      Logger.debug(tag, "found preloaded view: " + src);
    } else {
      //did not find a previewview for this uid, will create one
      Logger.debug(tag, "no preloaded view found for: " + src);
      // On a miss the view is created and starts loading, but this call still returns null.
      createPreview(preview);
    }
    return resultingView;
  }

  private void createPreview(PreloadTarget preview) {
    String previewUid = preview.getSrc();
    // The first view stored for a src is kept; later calls do not replace it or load it again.
    if (!previewViews.containsKey(previewUid)) {
      // Get new webview from handler
      SGWebView webView = registry.createWebView("preview", previewUid);
      Logger.debug(tag, "Created preview view for src: " + previewUid);
      previewViews.put(previewUid, webView);
      preview.load(webView);
    }
  }

  private PreloadTarget toTarget(String src) {
    // Sg pages are loaded through the page loader; any other src is loaded directly.
    if (PageUrls.isSgPage(src)) {
      return new UrlPreloadTarget(src, pageLoader, pageUrls);
    } else {
      return new DirectPreloadTarget(src);
    }
  }

  @Override
  public final void onDestroy() {
    Logger.verbose(tag, "onDestroy called. Clear preloaded webview map.");
    // Only the map entries are dropped; nothing else is done to the views.
    previewViews.clear();
  }

  /**
   * Clears all stored views from Preview cache
   */
  @Override
  public final void clearViews() {
    this.previewViews.clear();
  }

  /**
   * Removes from the manager view that was previously pre-loaded.
   */
  @Override
  public final void removePreloaded(String toBePreloadedUid) {
    PreloadTarget preview = toTarget(toBePreloadedUid);
    previewViews.remove(preview.getSrc());
  }
}
