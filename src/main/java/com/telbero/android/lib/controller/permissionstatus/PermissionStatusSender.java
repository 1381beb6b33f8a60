package com.telbero.android.lib.controller.permissionstatus;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.permission.api.PermissionName;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;
import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the status of the given permissions and sends it back
 * to the WebView through its event call helper.
 */
public final class PermissionStatusSender implements PermissionCallbacks.MultiPermissionCallback {

    private String logTag = this.getClass().getSimpleName();

    public SGWebView webView;
    public String callbackId;
    public AppPermissionController requester;
    private PermissionStatusCallback completionListener;

    public PermissionStatusSender(SGWebView webView,
                                  String callbackId,
                                  AppPermissionController pRequester,
                                  PermissionStatusCallback pListener) {

        this.webView = webView;
        this.callbackId = callbackId;
        this.requester = pRequester;
        this.completionListener = pListener;
    }

    /**
     * Sends the current status of the given permissions to the WebView.
     */
    public void sendStatuses(List<String> pPermissions) {

        JSONArray callParams = buildStatusJson(requester.getPermissionStatuses(pPermissions));

        // send permission status to WebView via eventcallHelper
        webView.getEventCallHelper().getAppPermissionsResponse(this.callbackId, callParams);

    }

    /**
     * see documentation in {@link PermissionCallbacks.MultiPermissionCallback#onPermissionsResult(Map)}
     */
    @Override
    public void onPermissionsResult(Map<String, PermissionRequester.PermissionResult> pResults) {

        JSONArray callParams = buildStatusJson(pResults);

        // send the result of the permission request to WebView via eventcallHelper
        webView.getEventCallHelper().requestAppPermissionsResponse(this.callbackId, callParams);

    }

    /**
     * Builds the json object with the status values for an array of permissions
     *
     * @param pStatusList A map of permissions and the results
     * @return The json array with the permission status JSON objects
     */
    public JSONArray buildStatusJson(Map<String, PermissionRequester.PermissionResult> pStatusList) {

        JSONArray permissions = new JSONArray();

        // Each entry in the map produces one JSON object, in the map's iteration order.
        for (String statusKey : pStatusList.keySet()) {

            PermissionRequester.PermissionResult permissionResult = pStatusList.get(statusKey);

            String permissionID = PermissionName.getPermissionId(statusKey);
            String pushPermissionID = PermissionName.PUSH.name().toLowerCase();

            // The push permission is always reported as GRANTED, whatever status was passed in.
            if (permissionID.equals(pushPermissionID)) {
                permissionResult = PermissionRequester.PermissionResult.GRANTED;
            }

            // permissionResult must be non-null here; a map entry with a null value throws at this
            // point.
            String permissionStatus = permissionResult.readableStatus;

            JSONObject status = new JSONObject();

            try {
                // If one of these puts fails, the object is still added to the array with whatever
                // fields were set before the failure.
                status.put("permissionId", permissionID);
                status.put("status", permissionStatus);
                JSONObject options = new JSONObject();

                // create result object
                if (permissionID.equals(PermissionName.LOCATION.name().toLowerCase()) &&
                        permissionResult == PermissionRequester.PermissionResult.GRANTED) {

                    // a granted location permission is reported with usage "always"
                    options.put("usage", "always");
                }

                // add options to json
                status.put("options", options);
            } catch (JSONException ignore) {
                Logger.warning(logTag, "appPermissionsResponse parameters are not valid.");
            }

            // Statuses for the same permission id are not merged, so two keys that map to one id
            // produce two entries.
            permissions.put(status);

        }
        return permissions;
    }

}
