/*
 * Tests the page cache behind "sgapi:" sources. The shop server answers each loadPage request with
 * a setPage command whose pageId echoes the requested source and whose maxAge is 60. Loads of a
 * page that is not cached share one request, and each waiting view shows the page when the answer
 * arrives. Later loads read the cache until clearCache drops the page. A page set by command
 * without maxAge is also read from the cache.
 */
package com.telbero.android.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.telbero.android.AppUnderTest;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {

    private JavaScriptActivity activity;
    @Rule
    public final AppUnderTest.ShopServer shop = new AppUnderTest.ShopServer();

    @Before
    public void setUp() {
        // Echoing "src" as pageId makes the answer fill the very page the load asked for.
        shop.answer("loadPage", p -> "{'ver':'21.0','cmds':[{'c':'setPage','p':{'pageId':'" + p.get("src")
            + "','baseUrl':'http://127.0.0.1/','content':'<p>home</p>','maxAge':60}}]}");
        AppUnderTest.forgetProcessState();
        activity = Robolectric.buildActivity(JavaScriptActivity.class).setup().get();
    }

    private SGWebView load(String src) {
        // Each load uses a new view, so shown() reads only that view's content.
        SGWebView view = TelberoApplication.getInstance().controllers.webViewHandler.createWebView("content", null);
        activity.appController.contentLoader.loadPageSource(view, src);
        return view;
    }

    private static String shown(SGWebView view) {
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(view).getLastLoadDataWithBaseURL();
        // Joins the base URL and the HTML with a space; null means the view has loaded nothing
        // yet.
        return shown == null ? null : shown.baseUrl + " " + shown.data;
    }

    @Test
    public void pageNotInTheCacheIsAskedOfTheServerOnceAndShowsWhenItArrivesUntilTheCacheIsCleared() {
        SGWebView first = load("sgapi:home");
        SGWebView second = load("sgapi:home");
        // Nothing is shown before the server's answer arrives.
        assertEquals(null, shown(first));

        // Two loads made one request, and the "sgapi:" prefix is stripped from the sent source.
        assertEquals(1, shop.sent("loadPage").size());
        assertEquals("home", shop.sent("loadPage").get(0).get("src"));
        assertEquals("http://127.0.0.1/ <p>home</p>", shown(first));
        assertEquals("http://127.0.0.1/ <p>home</p>", shown(second));

        // A third load is served from the cache, so the request count stays at 1.
        assertEquals("http://127.0.0.1/ <p>home</p>", shown(load("sgapi:home")));
        assertEquals(1, shop.sent("loadPage").size());

        // With null lists the page is dropped, so the next load asks the server again.
        activity.clearCache(null, null, false);
        load("sgapi:home");
        assertEquals(2, shop.sent("loadPage").size());

        // A list that names "home" also drops the page.
        activity.clearCache(null, Arrays.asList("", "home"), false);
        load("sgapi:home");
        assertEquals(3, shop.sent("loadPage").size());
    }

    @Test
    public void pageSetWithoutMaxAgeIsReadFromTheCache() {
        // setPage without maxAge, sent through the activity's first web view.
        AppUnderTest.send(AppUnderTest.find(activity.getWindow().getDecorView(), SGWebView.class), "21.0",
            "[{'c':'setPage','p':{'pageId':'sale','baseUrl':'http://127.0.0.1/','content':'<p>sale</p>'}}]");
        assertEquals("http://127.0.0.1/ <p>sale</p>", shown(load("sgapi:sale")));
        // The page comes from the cache, so no request is made.
        assertEquals(0, shop.sent("loadPage").size());
    }
}
