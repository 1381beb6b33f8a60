package com.telbero.android.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.telbero.android.AppUnderTest;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permissionstatus.PermissionStatusSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Permission statuses reach the page; a request goes to Android and its result comes back through
 * the activity's one permission controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUnderTest.RecordingWebView.class)
public class PermissionTest {

    /** permissionId -> {status, options} as the page got them in the last getAppPermissionsResponse */
    private static Map<String, JSONObject> statuses(String js) throws Exception {
        int start = js.indexOf('[', js.lastIndexOf("getAppPermissionsResponse"));
        JSONArray permissions = new JSONArray(js.substring(start, js.indexOf(");", start))).getJSONArray(1);
        Map<String, JSONObject> result = new HashMap<>();
        for (int i = 0; i < permissions.length(); i++) {
            result.put(permissions.getJSONObject(i).getString("permissionId"), permissions.getJSONObject(i));
        }
        return result;
    }

    /** The user grants what the open permission dialog asks; Android hands the answer to the activity. Returns what was asked. */
    private static String[] grantTheOpenDialog(AppUnderTest page) {
        ShadowActivity.IntentForResult dialog = shadowOf(page.activity).getNextStartedActivityForResult();
        String[] asked = dialog.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf(page.activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
        ShadowLooper.idleMainLooper();
        return asked;
    }

    @Test
    public void aRequestMadeWhileADialogIsOpenIsAskedOnceItIsAnswered() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", "[{'c':'openScanner','p':{}},{'c':'getLocation','p':{'timeout':5}}]");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, grantTheOpenDialog(page)[0]);
        assertEquals(Manifest.permission.CAMERA, grantTheOpenDialog(page)[0]);

        Fragment scanner = page.activity.getFragmentManager().findFragmentByTag("scanner_fragment");
        assertNotNull(ScannerTest.surfaceReady(scanner.getView()));
    }

    @Test
    public void requestResultReachesThePageThroughTheController() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        AppPermissionController controller = page.activity.permissionHandler;
        PermissionStatusSender sender = new PermissionStatusSender(page.webView, "request-7", controller, null);
        controller.requestPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA), 6, sender);

        ShadowActivity.PermissionsRequest request = shadowOf(page.activity).getLastRequestedPermission();
        assertEquals(6, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.activity.onRequestPermissionsResult(6, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        String js = page.js();
        assertTrue(js, js.contains("getAppPermissionsResponse") && js.contains("request-7"));
        Map<String, JSONObject> statuses = statuses(js);
        assertEquals("granted", statuses.get("location").getString("status"));
        assertEquals("always", statuses.get("location").getJSONObject("options").getString("usage"));
        assertEquals("denied", statuses.get(Manifest.permission.CAMERA).getString("status"));
    }

    @Test
    public void statusesOfNamedPermissionsReachThePage() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        AppPermissionController controller = page.activity.permissionHandler;
        new PermissionStatusSender(page.webView, "status-1", controller, null).onPermissionsResult(
                controller.getPermissionStatuses(Arrays.asList("push", Manifest.permission.ACCESS_FINE_LOCATION)));
        ShadowLooper.idleMainLooper();

        Map<String, JSONObject> statuses = statuses(page.js());
        assertEquals("granted", statuses.get("push").getString("status"));
        assertEquals("notDetermined", statuses.get("location").getString("status"));
        assertEquals(0, statuses.get("location").getJSONObject("options").length());
    }
}
