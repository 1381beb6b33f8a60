package com.telbero.android.lib.controller.webview.javascript;

/**
 * Receives the values that a {@link WebViewJsQueryListener} asked the page for.
 */
public interface WebViewQueryResultHandler {

    /**
     * Called with the answer to checkLibDefined.
     */
    void onLibDefinedChanged(boolean isDefined);

    void onHeightReceived(int height);

    void onWidthReceived(int width);

    /**
     * The colour is passed on as the string the page gave, without parsing.
     */
    void onBackgroundColorReceived(String backgroundColor);

    /** Gets the page's data-disallow-pull-to-refresh attribute. */
    void onDisallowPullToRefreshReceived(String disallowPullToRefresh);

    /** Told when the page's background colour is known. */
    interface BackgroundColorListener {
        void onBackgroundColorChanged(String backgroundColor);
    }
}
