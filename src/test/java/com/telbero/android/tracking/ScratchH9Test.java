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
public class ScratchH9Test {

    @Test
    public void appStartTimingReachesThePageAsLogTime() throws Exception {
        JavaScriptActivity activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        ShadowWebView page = shadowOf(find(activity.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        send(page, "[{'c':'onload'}]");
        ValueCallback<String> libQuery = page.getLastEvaluatedJavascriptCallback();
        if (libQuery != null) {
            libQuery.onReceiveValue("true");
        }
        send(page, "[{'c':'registerEvents','p':{'events':['logTime']}},{'c':'hideSplashScreen'}]");

        final java.util.List<String> got = new java.util.ArrayList<>();
        com.telbero.android.app.TelberoApplication app = com.telbero.android.app.TelberoApplication.getInstance();
        app.coreComponent.getTimeLogRegistry().addListener(new com.telbero.android.timelog.TimeLogListener() { public void onAppStartDuration(long a, long b, long c) { got.add("d" + a); } public void onApiRequestTime(String t, long x) {} });
        System.out.println("H9 listeners " + app.controllers.viewEventBroadcaster.hasListeners("logTime") + " visible " + app.controllers.lifecycleController.contentVisible + " cbs " + app.controllers.lifecycleController.callbacks);
        String js = "";
        for (int i = 0; i < 50 && !js.contains("logTime"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            js = String.valueOf(page.getLastEvaluatedJavascript());
        }
        System.out.println("H9 got " + got + " js " + js);
        assertTrue(js, js.contains("logTime") && js.contains("appSession") && js.contains("appStart")
                && js.contains("splashScreenHide") && js.contains("coldStart"));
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
