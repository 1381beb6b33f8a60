package com.telbero.android.lib.controller.webview.javascript;

/**
 * Runs scripts in a web view and asks its page for values, which go to a
 * {@link WebViewQueryResultHandler}.
 */
public interface WebViewJsQueryListener {

    void checkLibDefined();

    void queryHeight();

    void queryWidth();

    /**
     * This only runs the script. The query methods report their answers to a
     * WebViewQueryResultHandler.
     */
    void runJavascript(String js);

    void queryBackgroundColor();

    void queryPullToRefreshDisabled();
}
