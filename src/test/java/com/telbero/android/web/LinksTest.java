package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private JavaScriptActivity activity;
    private ShadowActivity screen;
    private SGWebView view;
    private WebViewClient client;

    @Before
    public void setUp() {
        AppUnderTest.forgetProcessState();
        activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
        screen = shadowOf(activity);
        view = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);
        client = shadowOf(view).getWebViewClient();
        while (screen.getNextStartedActivity() != null) {
            // forget what the start opened
        }
    }

    private Intent opened(String url) {
        assertTrue(url, client.shouldOverrideUrlLoading(view, url));
        return screen.getNextStartedActivity();
    }

    @Test
    public void eachKindOfLinkTakesItsPath() {
        Intent mail = opened("mailto:shop@example.com");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:shop@example.com", mail.getDataString());

        Intent app = opened("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example.scanner/.Scan;end");
        assertEquals("zxing", app.getScheme());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());

        Intent other = opened("market://details?id=com.example");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("market://details?id=com.example", other.getDataString());

        assertFalse(client.shouldOverrideUrlLoading(view, "http://127.0.0.1/page"));
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void telDialsWithTheCallPermissionAndAsksForItWithout() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = opened("tel:+49301234");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+49301234", call.getDataString());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        assertNotEquals(Intent.ACTION_CALL, opened("tel:0305678").getAction());
        assertEquals(Manifest.permission.CALL_PHONE, screen.getLastRequestedPermission().requestedPermissions[0]);

        AppUnderTest.answerPermissionDialog(activity);
        call = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0305678", call.getDataString());
    }
}
