package com.telbero.android.lib.controller.webview.javascript.layout;

/**
 * Sets the margins of the main content around a web view.
 */
public interface MainContentMarginListener {
    /**
     * This takes no values, so the implementer works out the margins from its own state.
     */
    void setWebViewMargins();
}
