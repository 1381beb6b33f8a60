package com.telbero.android.tracking;

import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowWebView;

/** The app start's timing, measured from the Activity's start to the hidden splash screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTrackerTest {

    @Test
    public void appStartTimingReachesThePageAsLogTime() throws Exception {
        JavaScriptActivity activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        SGWebView webView = find(activity.getWindow().getDecorView());
        ShadowWebView page = shadowOf(webView);
        ShadowLooper.idleMainLooper();
        // the page has loaded, and its library is there
        page.getWebViewClient().onPageFinished(webView, "http://127.0.0.1/");
        ValueCallback<String> libQuery = page.getLastEvaluatedJavascriptCallback();
        libQuery.onReceiveValue("true");
        ShadowLooper.idleMainLooper();
        send(page, "[{'c':'registerEvents','p':{'events':['logTime']}},{'c':'hideSplashScreen'}]");

        String js = "";
        for (int i = 0; i < 50 && !js.contains("logTime"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            js = String.valueOf(page.getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("\"logTime\"") && js.contains("\"category\":\"appSession\"")
                && js.contains("\"action\":\"appStart\"") && js.contains("\"firstCodeExecution\"")
                && js.contains("\"splashScreenHide\"") && js.contains("\"coldStart\":true"));
    }

    private static void send(ShadowWebView page, String commands) {
        ((SGJavascriptInterface) page.getJavascriptInterface("SGJavascriptBridge"))
                .dispatchCommandsStringForVersion(commands.replace('\'', '"'), "21.0");
        ShadowLooper.idleMainLooper();
    }

    private static SGWebView find(View view) {
        if (view instanceof SGWebView && !"splashScreen".equals(((SGWebView) view).getWebViewType())) {
            return (SGWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SGWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
