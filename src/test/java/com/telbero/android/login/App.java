package com.telbero.android.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The started app with its page: the launcher activity that the manifest names, and the main web
 * view, which sends commands through its JavaScript bridge and is registered for the given events.
 */
final class App {

    final Activity activity;
    final SGWebView page;

    App(String... events) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        page = find(activity.getWindow().getDecorView());
        // The page finished loading and its library answers that it is there.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/");
        ValueCallback<String> libraryQuery = shadowOf(page).getLastEvaluatedJavascriptCallback();
        libraryQuery.onReceiveValue("true");
        dispatch("21.0", "registerEvents", "{\"events\":" + new JSONArray(Arrays.asList(events)) + "}");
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

    /** Sends one command from the page, as its JavaScript does. */
    void dispatch(String version, String command, String parameters) {
        SGJavascriptInterface bridge = (SGJavascriptInterface) shadowOf(page).getJavascriptInterface("SGJavascriptBridge");
        bridge.dispatchCommandsStringForVersion("[{\"c\":\"" + command + "\",\"p\":" + parameters + "}]", version);
        ShadowLooper.idleMainLooper();
    }

    /** The last JavaScript that the page ran. */
    String js() {
        return String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
    }

    /** The parameter object of the given event in the last JavaScript that the page ran. */
    JSONObject last(String event) throws JSONException {
        String js = js();
        String call = "SGEvent.__call(" + JSONObject.quote(event) + ",";
        int at = js.lastIndexOf(call);
        assertTrue(event + " not in: " + js, at >= 0);
        JSONArray params = (JSONArray) new JSONTokener(js.substring(at + call.length())).nextValue();
        return params.length() == 0 ? new JSONObject() : params.getJSONObject(0);
    }
}
