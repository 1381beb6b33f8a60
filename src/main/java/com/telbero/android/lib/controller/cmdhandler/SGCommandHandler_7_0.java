package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.permission.api.PermissionName;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permissionstatus.PermissionStatusSender;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Version 7.0 of the command handler. It adds the server command factory and the permission
 * controller to the injected fields, and the getAppPermissions and requestAppPermissions commands.
 */
public class SGCommandHandler_7_0 extends SGCommandHandler_5_0 {
    SGServerCommandFactory serverCommandFactory;
    AppPermissionController appPermissionController;

    /**
     * Built from the runtime class, so in a subclass such as SGCommandHandler_9_0 the log lines
     * carry the subclass name.
     */
    private String TAG = getClass().getSimpleName();

    public SGCommandHandler_7_0() {
    }

    /**
     * requestId comes back with the answer; permissions holds the page's permission ids.
     */
    public Object getAppPermissions_spec(String commandName) {
        // Each call returns a new map, so a caller that changes it does not change the spec of
        // later calls.
        return new HashMap<String, Object>() {{
            put("requestId", String.class);
            put("!permissions", List.class);
        }};
    }

    /**
     * Answers the status of each permission with getAppPermissionsResponse.
     */
    public void getAppPermissions(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (webView != null) {
            // requestId goes through as the page sent it. A missing one is null, and a value that
            // is not a String throws ClassCastException.
            new PermissionStatusSender(webView, (String) parameters.get("requestId"), appPermissionController, null)
                    .sendStatuses(permissions(parameters));
        } else {
            serverLogPublisher.logError(TAG + ": The command 'getAppPermissions' can only be called from a WebView.");
        }
    }

    public Object requestAppPermissions_spec(String commandName) {
        // Both commands share one spec, so a change to getAppPermissions_spec changes what
        // requestAppPermissions accepts too.
        return getAppPermissions_spec(commandName);
    }

    /**
     * Asks Android for the permissions and, once the user has answered, answers their status with
     * requestAppPermissionsResponse.
     */
    public void requestAppPermissions(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (webView != null) {
            PermissionStatusSender sender = new PermissionStatusSender(webView, (String) parameters.get("requestId"),
                    appPermissionController, null);
            // Nothing is answered here: the sender goes to the controller, which answers only
            // after the user has responded.
            appPermissionController.requestPermissions(permissions(parameters), 6, sender);
        } else {
            serverLogPublisher.logError(TAG + ": The command 'requestAppPermissions' can only be called from a WebView.");
        }
    }

    /**
     * @return the Android permissions that the page's permission ids stand for
     */
    private static List<String> permissions(Map<String, Object> parameters) {
        List<String> permissions = new ArrayList<>();
        // One entry per id, in the page's order; duplicates are kept and nothing is filtered here.
        for (String permissionId : SGCommandHandlerUtil.getArrayValue("permissions", parameters, String.class)) {
            permissions.add(PermissionName.getPermission(permissionId));
        }
        return permissions;
    }
}
