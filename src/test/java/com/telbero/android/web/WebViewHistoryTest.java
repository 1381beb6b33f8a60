/*
 * Tests that going back in an SGWebView skips the about:blank entries that page loads add.
 * canGoBack is true only when a real page lies behind the current one. getNativeHistorySize counts
 * every entry, blank ones included. A second view checks that going back from a single entry with
 * a null URL leaves its history in place.
 */
package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewHistoryTest {

    @Test
    public void backSkipsTheBlankStepsOfPageLoads() {
        AppUnderTest.forgetProcessState();
        Robolectric.buildActivity(JavaScriptActivity.class).setup();
        SGWebView view = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);

        ShadowWebView pages = shadowOf(view);
        pages.pushEntryToHistory("http://127.0.0.1/a");
        // A single entry leaves nothing to go back to.
        assertFalse(view.canGoBack());
        pages.pushEntryToHistory("about:blank");
        pages.pushEntryToHistory("http://127.0.0.1/b");
        assertTrue(view.canGoBack());
        // The blank entry is counted in the native size of 3.
        assertEquals(3, view.getNativeHistorySize());

        view.goBack();
        // Back from b lands on a, skipping the blank step between them.
        assertEquals("http://127.0.0.1/a", view.copyBackForwardList().getCurrentItem().getUrl());
        // Only the entry for a is left, so there is again no way back.
        assertEquals(1, view.getNativeHistorySize());
        assertFalse(view.canGoBack());

        // back while the first page has no url yet
        SGWebView loading = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);
        // A first entry whose URL is still null.
        shadowOf(loading).pushEntryToHistory(null);
        loading.goBack();
        // The entry stays, so going back with nothing behind it removes nothing.
        assertEquals(1, loading.getNativeHistorySize());
    }
}
