package com.telbero.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The started app's main screen as a test sees it: the launcher started as Android starts it, its
 * start page, and a page's part (commands through the page's JavaScript bridge).
 */
final class Screen {

    static final String START = "http://127.0.0.1/start";

    final JavaScriptActivity activity;

    Screen() {
        forgetProcessState();
        AppStartController.startPage = START;
        activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** A new process starts with no layers of an earlier activity. */
    static void forgetProcessState() {
        try {
            Field layers = LayerManager.class.getDeclaredField("instance");
            layers.setAccessible(true);
            layers.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pages of the shown tab, bottom first. */
    List<SGMainViewContainer> pages() {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.viewGroupMainContent);
        List<SGMainViewContainer> pages = new ArrayList<>();
        collect(tabs, SGMainViewContainer.class, pages);
        return pages;
    }

    /** The page on top of the shown tab. */
    SGMainViewContainer top() {
        List<SGMainViewContainer> pages = pages();
        return pages.get(pages.size() - 1);
    }

    static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup && !(view instanceof SGWebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    static <T> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The page has loaded and its library answers. */
    static void ready(SGWebView webView) {
        send(webView, "[{'c':'onload'}]");
        webView.onLibDefinedChanged(true);
        ShadowLooper.idleMainLooper();
    }

    /** Sends commands as the page in the web view does. */
    static void send(SGWebView webView, String commands) {
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadowOf(webView).getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion(commands.replace('\'', '"'), "21.0");
        ShadowLooper.idleMainLooper();
    }

    void send(String commands) {
        send(top().getMainWebView(), commands);
    }
}
