package com.telbero.android.lib.controller.listener;

/**
 * Told of the loading progress of the page in a web view.
 */
public interface NavigationStackListener {

    void onPageStarted(String url, boolean canGoBack, boolean canGoForward);

    void onProgress(float progress);

    void onPageFinished(String url);
}
