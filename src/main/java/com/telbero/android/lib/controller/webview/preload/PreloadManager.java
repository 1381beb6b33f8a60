package com.telbero.android.lib.controller.webview.preload;

import com.telbero.android.core.activity.ActivityResults;
import com.telbero.android.lib.view.custom.SGWebView;

public interface PreloadManager extends ActivityResults.LifecycleListener {
  /**
   * @param uid Uid of preview view
   */
  void preload(String uid);

  /**
   * @param uid uid of view to be returned
   * @return Returns Preview view to uid, or null if none was preloaded yet
   */
  SGWebView getPreloadedView(String uid);

  /**
   * Clears all stored views from Preview cache
   */
  void clearViews();

  /**
   * The uid goes through the same target mapping as preload, so removal uses the same key.
   */
  void removePreloaded(String toBePreloadedUid);
}
