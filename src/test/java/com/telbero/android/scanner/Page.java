package com.telbero.android.scanner;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the shop's page on the started app: commands go in through the page's JavaScript bridge,
 * answers come back as the JavaScript the web view evaluates. JSON may be written with single quotes.
 * Tests using it run with {@code @Config(shadows = Page.RecordingWebView.class)}.
 */
final class Page {

    /** Keeps all the JavaScript a web view evaluates. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final StringBuilder scripts = new StringBuilder();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.append(script).append('\n');
            super.evaluateJavascript(script, callback);
        }
    }

    final JavaScriptActivity activity;
    final SGWebView webView;

    Page() {
        AppStartController.startPage = "http://127.0.0.1/start";
        activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        webView = find(activity.getWindow().getDecorView(), SGWebView.class);
        ShadowLooper.idleMainLooper();
        ready(webView);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && !(view instanceof SGWebView && "splashScreen".equals(((SGWebView) view).getWebViewType()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web view's page has loaded and its library answers, so events are no longer held back. */
    static void ready(SGWebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, "http://127.0.0.1/page");
        ShadowLooper.idleMainLooper();
        ValueCallback<String> libQuery = shadowOf(view).getLastEvaluatedJavascriptCallback();
        if (libQuery != null) {
            libQuery.onReceiveValue("true");
        }
        ShadowLooper.idleMainLooper();
    }

    /** Sends the commands as the page of that web view does; returns all JavaScript it got. */
    static String send(SGWebView view, String commands) {
        ShadowWebView shadow = shadowOf(view);
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadow.getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion(commands.replace('\'', '"'), "21.0");
        ShadowLooper.idleMainLooper();
        return js(view);
    }

    static String js(WebView view) {
        return ((RecordingWebView) Shadow.extract(view)).scripts.toString();
    }

    String send(String commands) {
        return send(webView, commands);
    }

    String js() {
        return js(webView);
    }
}
