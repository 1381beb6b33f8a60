package com.telbero.android.push;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScratchH7Test {
    static SGWebView find(View view) {
        if (view instanceof SGWebView && !"splashScreen".equals(((SGWebView) view).getWebViewType())) return (SGWebView) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { SGWebView f = find(((ViewGroup) view).getChildAt(i)); if (f != null) return f; }
        return null;
    }
    @Test
    public void t() {
        JavaScriptActivity a = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        SGWebView w = find(a.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadowOf(w).getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion("[{\"c\":\"onload\"}]", "21.0");
        ValueCallback<String> q = shadowOf(w).getLastEvaluatedJavascriptCallback();
        if (q != null) q.onReceiveValue("true");
        ShadowLooper.idleMainLooper();
        bridge.dispatchCommandsStringForVersion("[{\"c\":\"registerEvents\",\"p\":{\"events\":[\"openPushNotification\",\"intercomDidReceiveUnreadConversationCount\"]}}]", "1.0");
        ShadowLooper.idleMainLooper();
        bridge.dispatchCommandsStringForVersion("[{\"c\":\"hideSplashScreen\"}]", "1.0");
        ShadowLooper.idleMainLooper();
        System.out.println("JS: " + shadowOf(w).getLastEvaluatedJavascript());
        com.telbero.android.app.TelberoApplication.getInstance().controllers.intercomManager.onCountUpdate(3);
        ShadowLooper.idleMainLooper();
        System.out.println("JS: " + shadowOf(w).getLastEvaluatedJavascript());
    }
}
