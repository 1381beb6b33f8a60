/*
 * Checks that each tab keeps its own page stack and that showTab switches between these stacks. It
 * also checks that the page left behind receives its disappear events. The last test checks that
 * the navigation bar, menu bar and background menu show and hide by command.
 */
package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.AppUnderTest;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.container.SGNavigationBarContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TabsAndBarsTest {

    @Test
    public void showTabSwitchesStacksAndEachTabKeepsItsPages() {
        AppUnderTest screen = new AppUnderTest();
        // openPage with targetTab cart pushes onto that tab without switching to it. showTab then
        // brings the tab up, and the cart page is the only page in its stack.
        screen.send("[{'c':'openPage','p':{'src':'http://127.0.0.1/cart','targetTab':'cart'}},"
            + "{'c':'showTab','p':{'targetTab':'cart'}}]");
        assertEquals(1, screen.pages().size());
        assertEquals("http://127.0.0.1/cart", screen.top().getPageSource());

        // openPage without a targetTab goes to the tab on screen, cart, so cart2 sits on top of
        // cart. Switching to main shows the start page again.
        screen.send("[{'c':'openPage','p':{'src':'http://127.0.0.1/cart2'}},{'c':'showTab','p':{'targetTab':'main'}}]");
        assertEquals(AppUnderTest.START, screen.top().getPageSource());

        screen.send("[{'c':'showTab','p':{'targetTab':'cart'}}]");
        assertEquals("http://127.0.0.1/cart2", screen.top().getPageSource());
        // Back on the cart tab pops cart2, leaving that tab's first page on top.
        screen.activity.onBackPressed();
        assertEquals("http://127.0.0.1/cart", screen.top().getPageSource());
    }

    @Test
    @Config(shadows = AppUnderTest.RecordingWebView.class)
    public void thePageOfTheTabLeftIsToldItDisappeared() {
        // RecordingWebView keeps the scripts the page received, and send returns them as text.
        // viewDidDisappear must come after the last viewWillDisappear, and no viewDidAppear may be
        // sent.
        AppUnderTest screen = new AppUnderTest().loaded();
        String js = screen.send("[{'c':'openPage','p':{'src':'http://127.0.0.1/cart','targetTab':'cart'}},"
            + "{'c':'showTab','p':{'targetTab':'cart'}}]");
        assertTrue(js, js.lastIndexOf("\"viewDidDisappear\"") > js.lastIndexOf("\"viewWillDisappear\""));
        assertFalse(js, js.contains("\"viewDidAppear\""));
    }

    @Test
    public void navigationBarMenuBarAndBackgroundMenuShowAndHide() {
        AppUnderTest screen = new AppUnderTest();
        ViewGroup menuBars = (ViewGroup) screen.activity.findViewById(R.id.viewGroupMenuBar);
        SGNavigationBarContainer navigationBar = AppUnderTest.find(
            screen.activity.findViewById(R.id.viewGroupMainContent), SGNavigationBarContainer.class);
        View standardDrawer = screen.activity.findViewById(R.id.frame_standard_drawer);

        // One batch sets and shows all three bars. The checks treat the first child of
        // viewGroupMenuBar as the menu bar.
        screen.send("[{'c':'setNavigationBar','p':{'src':'http://127.0.0.1/bar'}},"
            + "{'c':'showNavigationBar','p':{'animation':'fade'}},"
            + "{'c':'setMenuBar','p':{'src':'http://127.0.0.1/menubar'}},{'c':'showMenuBar','p':{}},"
            + "{'c':'setBackgroundMenu','p':{'src':'http://127.0.0.1/menu','defaultPresentationType':'drawer'}},"
            + "{'c':'showBackgroundMenu','p':{}}]");
        assertEquals(View.VISIBLE, navigationBar.getVisibility());
        assertEquals("http://127.0.0.1/bar", navigationBar.getWebView().getmSrc());
        assertEquals(View.VISIBLE, menuBars.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, standardDrawer.getVisibility());

        // The hide commands must leave all three views GONE rather than INVISIBLE.
        screen.send("[{'c':'hideNavigationBar','p':{'animation':'fade'}},{'c':'hideMenuBar','p':{}},"
            + "{'c':'hideBackgroundMenu','p':{}}]");
        assertEquals(View.GONE, navigationBar.getVisibility());
        assertEquals(View.GONE, menuBars.getChildAt(0).getVisibility());
        assertEquals(View.GONE, standardDrawer.getVisibility());
    }
}
