package com.telbero.android.lib.controller.listener;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Told when a web view has finished loading its content.
 */
public interface WebViewListener {

    void onLoad(SGWebView webView);
}
