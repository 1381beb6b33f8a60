/*
 * Drives the main activity with JSON command batches, sent the way a page sends them through its
 * bridge, and then checks the result on Robolectric shadows. The tests cover three results: the
 * soft keyboard's state, the JavaScript the page last received, and the app-config dialog. Each
 * test builds its own AppUnderTest. The dev-build flag is a static field, so it is set only around
 * construction and then reset at once.
 */
package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.controller.appconfig.callback.AppConfigController;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

    @Test
    public void toggleKeyboardShowsAndHidesTheKeyboard() {
        AppUnderTest screen = new AppUnderTest();
        InputMethodManager keyboard = (InputMethodManager) screen.activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is put on the main web view first, so the toggle command acts on a focused view.
        shadowOf(screen.activity).setCurrentFocus(screen.top().getMainWebView());

        // A 'mode' of true asks for the keyboard and false hides it; the second send checks that
        // the same command reverses the first.
        screen.send("[{'c':'toggleKeyboard','p':{'mode':true}}]");
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        screen.send("[{'c':'toggleKeyboard','p':{'mode':false}}]");
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void connectivityChangeReachesThePage() {
        AppUnderTest screen = new AppUnderTest();
        SGWebView page = screen.webView;
        screen.send("[{'c':'onload'}]");
        // The splash is hidden in the same batch as registerEvents because SplashAndIntroTest
        // shows that events are held back while the splash is visible.
        screen.loaded().send("[{'c':'registerEvents','p':{'events':['connectivityDidChange']}},{'c':'hideSplashScreen','p':{}}]");

        // Reuses the helper that fakes a connected Wi-Fi network and broadcasts the change. The
        // last evaluated script must then carry both the event name and "connected":true.
        SplashAndIntroTest.connectivityChanges();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("connectivityDidChange") && js.contains("\"connected\":true"));
    }

    @Test
    public void devBuildWithoutStoredConfigOpensTheAppConfigDialogFirst() {
        // Startup reads the flag while it is true, and it goes back to false straight after, so
        // later tests start as a normal build. With no stored config, the dialog is shown and no
        // page is on the stack yet.
        AppConfig.isDevBuild = true;
        AppUnderTest screen = new AppUnderTest();
        AppConfig.isDevBuild = false;
        DialogFragment dialog = (DialogFragment) screen.activity.getSupportFragmentManager()
            .findFragmentByTag(AppConfigController.DIALOG_TAG);
        assertNotNull(dialog);
        assertTrue(screen.pages().isEmpty());

        // collect walks the dialog's view tree, so the first EditText takes the server URL and the
        // second takes the shop value.
        List<EditText> inputs = new ArrayList<>();
        AppUnderTest.collect(dialog.getDialog().getWindow().getDecorView(), EditText.class, inputs);
        inputs.get(0).setText("http://127.0.0.1/api/");
        inputs.get(1).setText("shop1");
        // Clicking the first Button saves the entries. Idling the looper lets the posted work
        // finish before the stored URL and the opened start page are checked.
        AppUnderTest.find(dialog.getDialog().getWindow().getDecorView(), Button.class).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("http://127.0.0.1/api/", TelberoApplication.getInstance().preferences
            .getString("sg_sp_app_config_api_server_url", null));
        assertEquals(AppUnderTest.START, screen.top().getPageSource());
    }
}
