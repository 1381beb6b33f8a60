/*
 * Checks how permission requests from the page are handled. getAppPermissions is answered in the
 * same send, requestAppPermissions only after the dialog is answered, and a request made while a
 * dialog is open is asked once that dialog is answered. statuses cuts the last matching event call
 * out of the page's JavaScript and keys its permission objects by permissionId.
 * AppUnderTest.answerPermissionDialog answers the current dialog and returns the permissions it
 * asked for.
 */
package com.telbero.android.scanner;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.telbero.android.AppUnderTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Permission statuses reach the page; a request goes to Android and its result comes back through
 * the activity's one permission controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUnderTest.RecordingWebView.class)
public class PermissionTest {

    /** permissionId -> {status, options} as the page got them in the last event (with the request id) */
    private static Map<String, JSONObject> statuses(String js, String event, String requestId) throws Exception {
        // Finds the first '[' after the last occurrence of the event, so an earlier call of the
        // same event is ignored.
        int start = js.indexOf('[', js.lastIndexOf(event));
        // For SGEvent.__call("x",["status-1",[...]]); the cut runs from that '[' up to ");",
        // giving ["status-1",[...]].
        JSONArray params = new JSONArray(js.substring(start, js.indexOf(");", start)));
        assertEquals(requestId, params.getString(0));
        JSONArray permissions = params.getJSONArray(1);
        // Element 0 is the request id, element 1 the permission objects; a repeated permissionId
        // keeps only its last object.
        Map<String, JSONObject> result = new HashMap<>();
        for (int i = 0; i < permissions.length(); i++) {
            result.put(permissions.getJSONObject(i).getString("permissionId"), permissions.getJSONObject(i));
        }
        return result;
    }

    @Test
    public void aRequestMadeWhileADialogIsOpenIsAskedOnceItIsAnswered() throws Exception {
        // Registers a camera so openScanner has one to open once the camera permission is granted.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", "[{'c':'openScanner','p':{}},{'c':'getLocation','p':{'timeout':5}}]");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, AppUnderTest.answerPermissionDialog(page.activity)[0]);
        // The location dialog is answered first; the camera one only comes after it is closed.
        assertEquals(Manifest.permission.CAMERA, AppUnderTest.answerPermissionDialog(page.activity)[0]);

        Fragment scanner = page.activity.getFragmentManager().findFragmentByTag("scanner_fragment");
        // The scanner's camera runs, so the queued camera request was granted and acted on.
        assertNotNull(ScannerTest.surfaceReady(scanner.getView()));
    }

    @Test
    public void requestResultReachesThePageOnceTheUserHasAnswered() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        // "location" is asked as ACCESS_FINE_LOCATION, while a full Android permission name is
        // passed through as is.
        String js = page.send("21.0", "[{'c':'requestAppPermissions','p':{'requestId':'request-7','permissions':['location','android.permission.CAMERA']}}]");
        assertFalse(js, js.contains("requestAppPermissionsResponse"));

        // The answers map in order: location granted, camera denied.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA},
                AppUnderTest.answerPermissionDialog(page.activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));

        Map<String, JSONObject> statuses = statuses(page.js(), "requestAppPermissionsResponse", "request-7");
        assertEquals("granted", statuses.get("location").getString("status"));
        // A granted location reports "always" as its usage option.
        assertEquals("always", statuses.get("location").getJSONObject("options").getString("usage"));
        assertEquals("denied", statuses.get(Manifest.permission.CAMERA).getString("status"));
    }

    @Test
    public void aRequestWithNothingToAskIsAnsweredAtOnceAndHoldsNoLaterOne() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        // An empty permission list is answered in the same send, with no entries.
        String js = page.send("21.0", "[{'c':'requestAppPermissions','p':{'requestId':'none','permissions':[]}}]");
        assertEquals(0, statuses(js, "requestAppPermissionsResponse", "none").size());

        // The empty request left nothing pending, so this later one still reaches Android.
        page.send("21.0", "[{'c':'requestAppPermissions','p':{'requestId':'request-8','permissions':['location']}}]");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, AppUnderTest.answerPermissionDialog(page.activity)[0]);
        assertEquals("granted", statuses(page.js(), "requestAppPermissionsResponse", "request-8").get("location").getString("status"));
    }

    @Test
    public void statusesOfNamedPermissionsReachThePage() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        // Answered in the same send, without any dialog.
        String js = page.send("21.0", "[{'c':'getAppPermissions','p':{'requestId':'status-1','permissions':['push','location']}}]");

        Map<String, JSONObject> statuses = statuses(js, "getAppPermissionsResponse", "status-1");
        assertEquals("granted", statuses.get("push").getString("status"));
        assertEquals("notDetermined", statuses.get("location").getString("status"));
        // A location that was never asked is notDetermined and carries empty options.
        assertEquals(0, statuses.get("location").getJSONObject("options").length());
    }
}
