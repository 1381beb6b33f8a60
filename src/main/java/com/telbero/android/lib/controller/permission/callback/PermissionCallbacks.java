package com.telbero.android.lib.controller.permission.callback;

import com.telbero.android.lib.controller.permission.request.PermissionRequester;

import java.util.Map;

/**
 * Callbacks for the results of permission requests.
 */
public interface PermissionCallbacks {

    /** Told the result of each permission of a request. */
    interface PermissionCallback {
        void onPermissionResult(String permission, PermissionRequester.PermissionResult result);
    }

    /** Told the results of all permissions of a request at once. */
    interface MultiPermissionCallback {
        /**
         * Keyed by permission, as built by PermissionChecker.getPermissionStatuses.
         */
        void onPermissionsResult(Map<String, PermissionRequester.PermissionResult> results);
    }
}
