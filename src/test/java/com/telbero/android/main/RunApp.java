package com.telbero.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, with Robolectric as the host: the Application, then the
 * launcher activity that the manifest names, on the start page given as -DstartPage=..., and
 * prints what the main screen holds. Run: mvn -Dtest=RunApp -DstartPage=http://127.0.0.1:8080/ test
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppStartController.startPage = System.getProperty("startPage", "http://127.0.0.1:8080/");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String line = indent + view.getClass().getSimpleName() + id
            + (view.getVisibility() == View.VISIBLE ? "" : " (invisible)");
        if (view instanceof SGWebView) {
            SGWebView webView = (SGWebView) view;
            line += " type=" + webView.getWebViewType() + " url=" + shadowOf(webView).getLastLoadedUrl()
                + (shadowOf(webView).getJavascriptInterface("SGJavascriptBridge") != null ? " +SGJavascriptBridge" : "");
        }
        System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof SGWebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
