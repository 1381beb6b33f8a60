/*
 * Tests how the web view client handles the links it is asked to load. mailto, intent: and other
 * non-web schemes each start a matching activity, while http stays in the web view. tel: dials at
 * once when the call permission is granted, or asks for it first and dials once the dialog is
 * answered. A separate test covers the file chooser: a video recorded through the capture intent
 * it offers comes back to the page as the chosen file.
 */
package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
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

import java.io.File;
import java.io.RandomAccessFile;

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
        // Drains the intents started during setup, so opened() sees only intents caused by the
        // test's own links.
        while (screen.getNextStartedActivity() != null) {
            // forget what the start opened
        }
    }

    private Intent opened(String url) {
        // true means the client took the link itself instead of letting the web view load it.
        assertTrue(url, client.shouldOverrideUrlLoading(view, url));
        return screen.getNextStartedActivity();
    }

    @Test
    public void eachKindOfLinkTakesItsPath() {
        Intent mail = opened("mailto:shop@example.com");
        // mailto becomes ACTION_SENDTO with the whole URL as its data.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:shop@example.com", mail.getDataString());

        // The started intent keeps the URI's scheme, gains the BROWSABLE category and has no
        // explicit component, although the URI names one.
        Intent app = opened("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example.scanner/.Scan;end");
        assertEquals("zxing", app.getScheme());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());

        Intent other = opened("market://details?id=com.example");
        // Any other non-web scheme falls back to ACTION_VIEW with the unchanged URL.
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("market://details?id=com.example", other.getDataString());

        // http returns false, so the web view loads it and no activity starts.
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
        // Without the permission some intent still starts, since getAction would fail on null, but
        // it is not a direct call; the permission is requested as well.
        assertNotEquals(Intent.ACTION_CALL, opened("tel:0305678").getAction());
        assertEquals(Manifest.permission.CALL_PHONE, screen.getLastRequestedPermission().requestedPermissions[0]);

        AppUnderTest.answerPermissionDialog(activity);
        // The held call starts only after the dialog is answered, and it keeps the second number.
        call = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0305678", call.getDataString());
    }

    @Test
    public void longVideoRecordedForTheFileChooserIsChosen() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Registers a stand-alone activity that answers ACTION_VIDEO_CAPTURE, so the capture
        // intent resolves and is offered in the chooser.
        ComponentName recorder = new ComponentName("com.example.camera", "com.example.camera.Record");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recorder);
        IntentFilter record = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        record.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recorder, record);
        // A one-element array lets the lambda store the result, since a captured local must be
        // effectively final.
        Uri[][] chosen = new Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            // Asks for a single video file with capture enabled.
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"video/*"}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });

        ShadowActivity.IntentForResult chooser = screen.getNextStartedActivityForResult();
        // The capture intent is the first of the chooser's initial intents; EXTRA_OUTPUT names the
        // file the recording goes to.
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri video = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (RandomAccessFile recorded = new RandomAccessFile(video.getPath(), "rw")) {
            // 2L << 30 is 2147483648 bytes (2 GiB), one more than Integer.MAX_VALUE, so the file
            // size overflows an int.
            recorded.setLength(2L << 30);
        }
        // The result carries no data intent, so the chosen URI has to come from the output file
        // alone.
        screen.receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(video.getPath(), chosen[0][0].getPath());
        // Removes the 2 GiB file, and the assertion confirms it existed.
        assertTrue(new File(video.getPath()).delete());
    }
}
