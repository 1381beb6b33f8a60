package com.telbero.android.lib.controller.webview.history;

/**
 * The back history of a web view, without the about:blank steps of page loads.
 */
public interface HistoryNavigator {

    /**
     * Steps are counted without the about:blank entries that page loads leave behind.
     */
    boolean canGoBack();

    int getCurrentStep();

    void goBack();
}
