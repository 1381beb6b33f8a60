package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGMainWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void launcherShowsMainScreenWithStartPageAndSplash() {
        AppStartController.startPage = "http://127.0.0.1/start";
        JavaScriptActivity activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();

        View content = activity.findViewById(R.id.viewGroupMainContent);
        SGMainWebView main = find(content, SGMainWebView.class);
        assertNotNull("main web view", main);
        assertEquals("http://127.0.0.1/start", shadowOf(main).getLastLoadedUrl());
        assertTrue(shadowOf(main).getJavascriptInterface("SGJavascriptBridge") != null);

        SGSplashScreenContainer splash = activity.getSplashScreenContainer();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals("splashScreen", splash.webView.getWebViewType());
        assertTrue(TelberoApplication.getInstance().startupManager.safeBoot.running);
    }
}
