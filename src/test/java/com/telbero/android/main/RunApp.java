package com.telbero.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.AppUnderTest;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as Android does, with Robolectric as the host: the Application, then the
 * launcher activity that the manifest names, on the start page given as -DstartPage=..., with the
 * shop's server at -DserverUrl=... (else the shipped one). A link given as -Dlink=... comes in
 * with the launch, as a link from outside the app does; commands given as -Dcommands=[...] are
 * sent as the page sends them through its bridge. Prints what the main screen holds and the
 * scripts that the page got. Run: mvn -Dtest=RunApp -DstartPage=http://127.0.0.1:8080/ test
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUnderTest.RecordingWebView.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both are set before the launch so the start uses them.
        AppStartController.startPage = System.getProperty("startPage", "http://127.0.0.1:8080/");
        AppConfig.serverUrl = System.getProperty("serverUrl", AppConfig.serverUrl);
        // The launcher is the one the manifest names; with none, launch is null and the lines
        // below throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("link") != null) {
            // A link comes in as ACTION_VIEW with the link as data, as from outside the app.
            launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(System.getProperty("link")));
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        // The launcher class is loaded by its manifest name, so a changed launcher needs no change
        // here.
        Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the usual lifecycle: create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs what the start posted to the main thread before the page is looked for.
        ShadowLooper.idleMainLooper();
        SGWebView page = AppUnderTest.find(activity.getWindow().getDecorView(), SGWebView.class);
        AppUnderTest.loaded(page);
        if (System.getProperty("commands") != null) {
            AppUnderTest.send(page, "21.0", System.getProperty("commands"));
        }
        AppUnderTest.settle();
        print(activity.getWindow().getDecorView(), "");
        System.out.println("The page got:\n" + AppUnderTest.js(page));
    }

    /**
     * Prints the view tree depth first, two spaces per level; GONE views and their children are
     * skipped, and invisible ones are marked.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // Views without a positive id print without one.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String line = indent + view.getClass().getSimpleName() + id
            + (view.getVisibility() == View.VISIBLE ? "" : " (invisible)");
        if (view instanceof SGWebView) {
            SGWebView webView = (SGWebView) view;
            // Null when the web view never loaded data, so no page part is printed.
            ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
            line += " type=" + webView.getWebViewType() + " url=" + shadowOf(webView).getLastLoadedUrl()
                + (page != null ? " page=" + page.baseUrl + " (" + page.data.length() + " chars)" : "")
                + (shadowOf(webView).getJavascriptInterface("SGJavascriptBridge") != null ? " +SGJavascriptBridge" : "");
        }
        System.out.println(line);
        // A web view's own children are not printed, only its line.
        if (view instanceof ViewGroup && !(view instanceof SGWebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
