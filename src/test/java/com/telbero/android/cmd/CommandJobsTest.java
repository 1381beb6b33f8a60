package com.telbero.android.cmd;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.Button;

import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.view.custom.SGWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One job per group of page commands, each run from the page's bridge on the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {

    private static final String LISTEN = "{'c':'registerEvents','p':{'events':['pinged']}}";

    @Test
    public void eventsReachTheRegisteredPage() {
        Page page = new Page().ready();
        String js = page.send("21.0", "[" + LISTEN + ",{'c':'broadcastEvent','p':{'event':'pinged','parameters':['hello']}}]");
        assertTrue(js, js.contains("pinged") && js.contains("hello"));
    }

    @Test
    public void webStorageAnswersWhatWasStored() {
        Page page = new Page().ready();
        page.send("21.0", "[{'c':'setWebStorageEntry','p':{'name':'basket','value':'3 items'}}]");
        String js = page.send("21.0", "[{'c':'getWebStorageEntry','p':{'name':'basket','serial':7}}]");
        assertTrue(js, js.contains("webStorageResponse") && js.contains("3 items"));
    }

    @Test
    public void dataRequestIsAnsweredToThePage() {
        Page page = new Page().ready();
        page.send("21.0", "[{'c':'sendDataRequest','p':{'serial':'s1','src':'/data'}}]");
        String js = page.server("21.0", "[{'c':'dataResponse','p':{'serial':'" + page.webView.getUniqueIdAsString()
                + ":s1','status':200,'body':'payload'}}]");
        assertTrue(js, js.contains("dataResponse") && js.contains("s1") && js.contains("payload"));
    }

    @Test
    public void setCookieIsSeenByThePage() {
        Page page = new Page().ready();
        page.send("21.0", "[{'c':'setCookie','p':{'name':'sid','value':'abc','domain':'127.0.0.1','expires':4102444800000}}]");
        String cookies = CookieManager.getInstance().getCookie("http://127.0.0.1");
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("sid=abc"));
    }

    @Test
    public void inputAndShare() {
        Page page = new Page().ready();
        page.send("21.0", "[{'c':'setScrollingEnabled','p':{'enabled':false}},"
                + "{'c':'shareItem','p':{'title':'Shoes','imageURL':'http://127.0.0.1/i.png','deepLink':'shop://item/1'}}]");
        assertFalse(page.webView.isVerticalScrollBarEnabled());
        Intent chooser = shadowOf(page.activity).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("shop://item/1", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resourceMonitorRunsTheCompletionCommands() {
        Page page = new Page().ready();
        page.send("21.0", "[" + LISTEN + ",{'c':'startMonitoringResources'}]");
        String js = page.send("21.0", "[{'c':'stopMonitoringResources','p':{'onCompletion':"
                + "[{'c':'broadcastEvent','p':{'event':'pinged','parameters':['monitored']}}]}}]");
        assertTrue(js, js.contains("monitored"));
    }

    @Test
    public void deepLinkResponseRunsItsCommands() {
        Page page = new Page().ready();
        page.send("21.0", "[" + LISTEN + "]");
        String js = page.server("21.0", "[{'c':'deepLinkResponse','p':{'linkSerial':1001,'cmds':"
                + "[{'c':'broadcastEvent','p':{'event':'pinged','parameters':['linked']}}]}}]");
        assertTrue(js, js.contains("linked"));
    }

    @Test
    public void widgetCallReachesThePage() {
        Page page = new Page().ready();
        String js = page.server("21.0", "[{'c':'remoteWidgetProcedureCall','p':{'source':{'plugin':'cart','instance':'i1'},"
                + "'target':{'webview':'" + page.webView.getUniqueIdAsString() + "','widget':'w1'},'functionName':'refreshCart','params':[]}}]");
        assertTrue(js, js.contains("refreshCart"));
    }

    @Test
    public void commandOfALaterVersionDoesNotRun() {
        Page page = new Page().ready();
        page.send("13.0", "[{'c':'setCookie','p':{'name':'late','value':'x','domain':'127.0.0.2','expires':4102444800000}}]");
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.2"));
        page.send("14.0", "[{'c':'setCookie','p':{'name':'late','value':'x','domain':'127.0.0.2','expires':4102444800000}}]");
        assertNotNull(CookieManager.getInstance().getCookie("http://127.0.0.2"));
    }

    @Test
    public void commandFailingItsSpecDoesNotRun() {
        Page page = new Page().ready();
        page.send("21.0", "[{'c':'setWebStorageEntry','p':{'name':5,'value':'no'}},"
                + "{'c':'setWebStorageEntry','p':{'name':'kept','value':1,'timeout':'soon'}}]");
        String js = page.send("21.0", "[{'c':'getWebStorageEntry','p':{'name':'kept','serial':1}}]");
        assertTrue(js, js.contains("webStorageResponse") && !js.contains("\"value\":1"));
    }

    @Test
    public void alertButtonAndNotificationLayer() {
        Page page = new Page().ready();
        page.send("21.0", "[" + LISTEN + ",{'c':'showAlert','p':{'title':'Sold out','message':'Sorry','buttons':"
                + "[{'title':'Notify me','cmd':{'c':'broadcastEvent','p':{'event':'pinged','parameters':['tapped']}}}]}}]");
        page.find(Button.class, "Notify me").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.js(), page.js().contains("tapped"));

        page.send("21.0", "[{'c':'presentNotification','p':{'presentationType':'pushTop','src':'http://127.0.0.1/note',"
                + "'content':'<p>Sale</p>','baseUrl':'http://127.0.0.1/'}}]");
        SGWebView layer = LayerManager.getInstance().cache.get("http://127.0.0.1/note");
        assertTrue(shadowOf(layer).getLastLoadDataWithBaseURL().data.contains("Sale"));
    }
}
