package com.telbero.android.cmd;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every script a web view evaluates, with its callback, as the page would have run them.
 */
@Implements(WebView.class)
public class PageWebViewShadow extends ShadowWebView {

    final List<String> scripts = new ArrayList<>();
    final Map<String, ValueCallback<String>> callbacks = new LinkedHashMap<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        callbacks.put(script, callback);
        super.evaluateJavascript(script, callback);
    }
}
