/*
 * Covers the page stack. openPage pushes onto the current tab, while closeView and the back key
 * pop from it. Low memory releases pages that sit below the top, and leaving the last page writes
 * the session log and deletes the legacy cache database. Pages are read back through screen.top()
 * and through the web view handler in the ControllerRegistry.
 */
package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.view.View;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.log.Logger;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void openPagePushesOnTheTabAndCloseViewPops() {
        AppUnderTest screen = new AppUnderTest();
        screen.send("[{'c':'openPage','p':{'src':'http://127.0.0.1/p2'}}]");
        assertEquals("http://127.0.0.1/p2", screen.top().getPageSource());
        // Two history entries are pushed on the new page, yet closeView still pops the whole page
        // back to the start page instead of stepping back through its history.
        shadowOf(screen.top().getMainWebView()).pushEntryToHistory("http://127.0.0.1/p2");
        shadowOf(screen.top().getMainWebView()).pushEntryToHistory("http://127.0.0.1/p2#more");

        screen.send("[{'c':'closeView'}]");
        ShadowLooper.idleMainLooper();
        assertEquals(AppUnderTest.START, screen.top().getPageSource());
    }

    @Test
    public void lowMemoryReleasesThePagesItTakesOffTheStack() {
        AppUnderTest screen = new AppUnderTest();
        List<SGMainViewContainer> opened = new ArrayList<>();
        // Opens p2 through p8, seven pages above the start page. opened.get(5) is therefore p7,
        // the page just under the top page p8.
        for (int page = 2; page <= 8; page++) {
            screen.send("[{'c':'openPage','p':{'src':'http://127.0.0.1/p" + page + "'}}]");
            opened.add(screen.top());
        }
        ControllerRegistry controllers = TelberoApplication.getInstance().controllers;
        // While the page is held, the handler resolves its web view by unique id. After
        // TRIM_MEMORY_UI_HIDDEN the same id returns null, which shows that page was released.
        long belowTop = opened.get(5).getMainWebView().getUniqueId();
        assertEquals(opened.get(5).getMainWebView(), controllers.webViewHandler.getWebView(belowTop));

        screen.activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(null, controllers.webViewHandler.getWebView(belowTop));
    }

    @Test
    public void backKeyGoesBackAPageThenClosesTheDrawerThenFinishes() {
        AppUnderTest screen = new AppUnderTest();
        // p2 is pushed and a drawer-style background menu is set in one batch; the drawer stays
        // hidden until showBackgroundMenu is sent.
        screen.send("[{'c':'openPage','p':{'src':'http://127.0.0.1/p2'}},"
            + "{'c':'setBackgroundMenu','p':{'src':'http://127.0.0.1/menu','defaultPresentationType':'drawer'}}]");
        View drawer = screen.activity.findViewById(R.id.frame_standard_drawer);

        // The first back pops p2. The second back, with the drawer open, only hides the drawer and
        // does not finish. The third back, on the start page with nothing left to close, finishes
        // the activity.
        screen.activity.onBackPressed();
        assertEquals(AppUnderTest.START, screen.top().getPageSource());

        screen.send("[{'c':'showBackgroundMenu','p':{}}]");
        assertEquals(View.VISIBLE, drawer.getVisibility());
        screen.activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(screen.activity.isFinishing());

        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void leavingTheLastPageWritesTheSessionLogAndDeletesTheLegacyCache() throws Exception {
        AppUnderTest screen = new AppUnderTest();
        Context app = screen.activity.getApplicationContext();
        assertTrue(app.getDatabasePath("telbero_sql_based_web_cache_engine.db").exists());
        // The last argument true marks this error for the session log, where it must later appear
        // as "E/Checkout: payment failed".
        Logger.error("Checkout", "payment failed", true);

        // Back on the start page finishes the activity, and destroy runs the teardown. After that
        // the database file is gone and session.log holds the logged line.
        screen.activity.onBackPressed();
        screen.launched.destroy();
        assertFalse(app.getDatabasePath("telbero_sql_based_web_cache_engine.db").exists());
        File session = new File(app.getFilesDir(), "session.log");
        assertTrue(new String(Files.readAllBytes(session.toPath())).contains("E/Checkout: payment failed\n"));
    }
}
