package com.telbero.android.lib.controller.webview;

/**
 * Handed to the web view factory for intercepting web view requests.
 */
public interface WebViewInterceptor {
}
