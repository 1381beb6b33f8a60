package com.telbero.android.push;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app started from its launcher activity, with its page: commands go in through the page's
 * JavaScript bridge, events come back as the JavaScript the page's web view evaluates.
 */
final class RunningApp {

    final ActivityController<JavaScriptActivity> launched;
    final SGWebView page;

    RunningApp() {
        launched = Robolectric.buildActivity(JavaScriptActivity.class).setup();
        page = findPage(launched.get().getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        page.onLibDefinedChanged(true); // the page's library is loaded: events reach it from now on
    }

    private static SGWebView findPage(View view) {
        if (view instanceof SGWebView && !"splashScreen".equals(((SGWebView) view).getWebViewType())) {
            return (SGWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SGWebView found = findPage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends the commands (JSON, single quotes allowed) as the page does; returns the last JavaScript the page got. */
    String send(String commands) {
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadowOf(page).getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion(commands.replace('\'', '"'), "1.0");
        ShadowLooper.idleMainLooper();
        return js();
    }

    /** Android hands the intent (of a tapped notification) to the running activity; returns the last JavaScript the page got. */
    String open(Intent intent) {
        launched.newIntent(intent);
        ShadowLooper.idleMainLooper();
        return js();
    }

    String js() {
        return shadowOf(page).getLastEvaluatedJavascript();
    }
}
