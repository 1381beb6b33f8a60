/*
 * Tests WebStorageBridge entries. setEntry stores a value under a name with a lifetime in seconds,
 * where 0 means the entry does not expire. getEntry answers the page with a webStorageResponse
 * script that carries the caller's serial. An expired or removed entry is answered as [serial,
 * null, null].
 */
package com.telbero.android.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.webview.storage.WebStorageBridge;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebStorageTest {

    private WebStorageBridge storage;
    private SGWebView view;

    @Before
    public void setUp() {
        AppUnderTest.forgetProcessState();
        Robolectric.buildActivity(JavaScriptActivity.class).setup();
        storage = TelberoApplication.getInstance().controllers.webStorageController;
        view = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);
        // The page context is sent first, so the view accepts the response scripts.
        view.getEventCallHelper().sendPageContext();
    }

    /** @return the script that answered the page's request */
    private String answer(String name, String serial) {
        storage.getEntry(view, name, serial);
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // Every answer must name webStorageResponse and quote the request's serial, so the caller
        // can match it to its request.
        assertTrue(script, script.contains("\"webStorageResponse\"") && script.contains("\"" + serial + "\""));
        return script;
    }

    @Test
    public void entryIsAnsweredUntilItExpires() throws Exception {
        // A lifetime of 1 second.
        storage.setEntry("basket", "3 items", 1);
        storage.setEntry("wishlist", "a lamp", 0);
        assertTrue(answer("basket", "7").contains("\"3 items\""));

        // 1100 ms is past the 1-second lifetime of basket.
        Thread.sleep(1100);
        assertTrue(answer("basket", "8").contains("[\"8\",null,null]"));
        // With a lifetime of 0, wishlist survives the same wait.
        assertTrue(answer("wishlist", "9").contains("\"a lamp\""));
    }

    @Test
    public void nullValueRemovesTheEntry() {
        storage.setEntry("basket", "3 items", 0);
        // Setting null removes the stored value.
        storage.setEntry("basket", null, 0);
        assertTrue(answer("basket", "7").contains("[\"7\",null,null]"));
    }
}
