/*
 * Checks the layers that commands add over the main content: an alert with its buttons, and
 * notification web views inside a content wrapper. Each layer is found by id under the children of
 * the activity's content frame, and a null result means the layer has been removed. A notification
 * page gets its commands directly through AppUnderTest.send on its own web view, not through the
 * main screen.
 */
package com.telbero.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telbero.android.AppUnderTest;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayersTest {

    /**
     * Returns the first view with the given id under any child of android.R.id.content, or null
     * when no child holds it. The tests rely on that null to confirm a layer was taken away.
     */
    private static View layer(AppUnderTest screen, int id) {
        ViewGroup content = (ViewGroup) screen.activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View found = content.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void alertShowsItsButtonsAndAButtonRunsItsCommand() {
        AppUnderTest screen = new AppUnderTest();
        // The alert has one button whose cmd opens a page, plus a cancel button. collect lists
        // them in view order, so index 0 is Open and index 1 is Cancel.
        screen.send("[{'c':'showAlert','p':{'title':'Hello','message':'Open it?','buttons':["
            + "{'title':'Open','cmd':{'c':'openPage','p':{'src':'http://127.0.0.1/alerted'}}}],"
            + "'cancelButton':{'title':'Cancel'}}}]");
        View buttons = layer(screen, R.id.alertButtons);
        assertEquals("Hello", ((TextView) layer(screen, R.id.alertTitle)).getText().toString());
        List<Button> found = new ArrayList<>();
        AppUnderTest.collect(buttons, Button.class, found);
        assertEquals("Open", found.get(0).getText().toString());
        assertEquals("Cancel", found.get(1).getText().toString());

        // Clicking Open must both dismiss the alert and run its nested openPage command; idling
        // the looper lets both posted steps finish.
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(layer(screen, R.id.alertButtons));
        assertEquals("http://127.0.0.1/alerted", screen.top().getPageSource());
    }

    @Test
    public void notificationLayerSlidesInOnceLoadedAndOutWhenClosed() {
        AppUnderTest screen = new AppUnderTest();
        screen.send("[{'c':'presentNotification','p':{'src':'http://127.0.0.1/note','presentationType':'pushTop'}}]");
        View wrapper = layer(screen, R.id.rlContentWrapper);
        View root = (View) wrapper.getParent();
        SGWebView note = AppUnderTest.find(wrapper, SGWebView.class);
        assertEquals("notification", note.getWebViewType());
        // The root of the notification layer stays INVISIBLE until the notification page itself
        // reports onload, and only then becomes VISIBLE.
        assertEquals(View.INVISIBLE, root.getVisibility());

        AppUnderTest.send(note, "21.0", "[{'c':'onload'}]");
        assertEquals(View.VISIBLE, root.getVisibility());

        // closeView removes the layer after an animation, so the main looper is advanced by one
        // second before the test checks that the wrapper is gone.
        AppUnderTest.send(note, "21.0", "[{'c':'closeView'}]");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(layer(screen, R.id.rlContentWrapper));
    }

    @Test
    public void notificationLayerWithContentAndNoSourceLoadsItsContent() {
        AppUnderTest screen = new AppUnderTest();
        // With content and baseUrl but no src, the page is loaded from data rather than from a
        // URL. The shadow's last loadDataWithBaseURL call therefore holds the given markup.
        screen.send("[{'c':'presentNotification','p':{'content':'<b>Sale</b>','baseUrl':'http://127.0.0.1/',"
            + "'presentationType':'centeredFade'}}]");
        SGWebView note = AppUnderTest.find(layer(screen, R.id.rlContentWrapper), SGWebView.class);
        assertEquals("<b>Sale</b>", shadowOf(note).getLastLoadDataWithBaseURL().data);
    }
}
