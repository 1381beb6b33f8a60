package com.telbero.android.cmd;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.app12480.MainActivity;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the shop's page on the started app: commands go in through the page's JavaScript bridge
 * (or come from the server, with no web view), answers come back as the JavaScript the web view
 * evaluates. JSON may be written with single quotes.
 */
final class Page {

    final MainActivity activity;
    final SGWebView webView;

    Page() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = find(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
    }

    /** The view of the given class on the screen whose text is the given one. */
    <T extends TextView> T find(Class<T> type, String text) {
        return find(activity.getWindow().getDecorView(), type, text);
    }

    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The page has loaded and its library answers, so events are no longer held back. */
    Page ready() {
        send("21.0", "[{'c':'onload'}]");
        ValueCallback<String> libQuery = shadow().getLastEvaluatedJavascriptCallback();
        if (libQuery != null) {
            libQuery.onReceiveValue("true");
        }
        ShadowLooper.idleMainLooper();
        return this;
    }

    /** Sends the commands as the page does; returns the last JavaScript the page got. */
    String send(String version, String commands) {
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadow().getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion(commands.replace('\'', '"'), version);
        ShadowLooper.idleMainLooper();
        return js();
    }

    /** Runs the commands as the server does, with no web view; returns the last JavaScript the page got. */
    @SuppressWarnings("unchecked")
    String server(String version, String commands) {
        Map<String, Object> collection = new HashMap<>();
        collection.put("ver", version);
        collection.put("cmds", new Gson().fromJson(commands.replace('\'', '"'), List.class));
        SGCommandHandler.getInstance().performCommandsFromCommandCollection(collection, null);
        ShadowLooper.idleMainLooper();
        return js();
    }

    String js() {
        return shadow().getLastEvaluatedJavascript();
    }

    private ShadowWebView shadow() {
        return shadowOf(webView);
    }
}
