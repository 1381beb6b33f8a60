package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {

    private JavaScriptActivity activity;
    private CommandQueue queue;

    @Before
    public void setUp() {
        AppUnderTest.forgetProcessState();
        activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        queue = TelberoApplication.getInstance().controllers.commandQueue;
    }

    private SGWebView load(String src) {
        SGWebView view = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);
        activity.appController.contentLoader.loadPageSource(view, src);
        return view;
    }

    private int pageRequests(String uid) {
        int count = 0;
        for (Map<String, Object> command : queue.getPendingCommands()) {
            if ("loadPage".equals(command.get("c")) && uid.equals(((Map<?, ?>) command.get("p")).get("src"))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void pageSetForAUrlIsShownFromTheCacheUntilTheCacheIsCleared() {
        load("sgapi:home");
        load("sgapi:home");
        assertEquals(1, pageRequests("home"));

        TelberoApplication.getInstance().core.pageRequester
                .onPageResponse("home", "http://127.0.0.1/", "<p>home</p>", null, 60);
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(load("sgapi:home")).getLastLoadDataWithBaseURL();
        assertEquals("<p>home</p>", shown.data);
        assertEquals("http://127.0.0.1/", shown.baseUrl);
        assertEquals(1, pageRequests("home"));

        activity.clearCache(null, null, false);
        load("sgapi:home");
        assertEquals(2, pageRequests("home"));
    }
}
