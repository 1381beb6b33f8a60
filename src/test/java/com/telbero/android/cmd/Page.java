package com.telbero.android.cmd;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the shop's page on the started app: commands go in through the page's JavaScript bridge
 * (or come from the server, with no web view), answers come back as the JavaScript the web view
 * evaluates. JSON may be written with single quotes.
 */
final class Page {

    final JavaScriptActivity activity;
    final SGWebView webView;

    Page() {
        AppStartController.startPage = "http://127.0.0.1/start";
        activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        webView = find(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
    }

    private static SGWebView find(View view) {
        if (view instanceof SGWebView && !"splashScreen".equals(((SGWebView) view).getWebViewType())) {
            return (SGWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SGWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page has loaded and its library answers, so its events are no longer held back. */
    Page loaded() {
        shadow().getWebViewClient().onPageFinished(webView, "http://127.0.0.1/");
        ValueCallback<String> libQuery = shadow().callbacks.get("!!(document.getElementById('libshopgate'))");
        if (libQuery != null) {
            libQuery.onReceiveValue("true");
        }
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** Loaded, and the page has hidden the splash screen, which ends the app's safe boot. */
    Page ready() {
        loaded().send("21.0", "[{'c':'hideSplashScreen'}]");
        return this;
    }

    /** Sends the commands as the page does; returns the JavaScript the page got from them. */
    String send(String version, String commands) {
        shadow().scripts.clear();
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadow().getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion(commands.replace('\'', '"'), version);
        ShadowLooper.idleMainLooper();
        return js();
    }

    /** Runs the commands as the server does, with no web view; returns the JavaScript the page got from them. */
    @SuppressWarnings("unchecked")
    String server(String version, String commands) {
        shadow().scripts.clear();
        Map<String, Object> collection = new HashMap<>();
        collection.put("ver", version);
        collection.put("cmds", new Gson().fromJson(commands.replace('\'', '"'), List.class));
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(collection, null);
        ShadowLooper.idleMainLooper();
        return js();
    }

    /** The scripts the page ran since the last commands went in. */
    String js() {
        return String.join("\n", shadow().scripts);
    }

    private PageWebViewShadow shadow() {
        return Shadow.extract(webView);
    }
}
