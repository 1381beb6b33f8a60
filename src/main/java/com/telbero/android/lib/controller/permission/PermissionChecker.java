package com.telbero.android.lib.controller.permission;

import com.telbero.android.lib.controller.permission.request.PermissionRequester;

import java.util.List;
import java.util.Map;

/**
 * Checks the status of Android permissions.
 */
public interface PermissionChecker {

    /**
     * @param pRequest an Android permission, e.g. android.permission.CAMERA
     * @return its status; NOT_SUPPORTED for anything that is not an Android permission
     */
    PermissionRequester.PermissionResult getPermissionStatus(String pRequest);

    /**
     * AppPermissionController takes the answer to a request from this map, one entry per
     * permission.
     */
    Map<String, PermissionRequester.PermissionResult> getPermissionStatuses(List<String> pRequestList);

    boolean isPermissionGranted(String pPermission);

    boolean arePermissionsGranted(List<String> pPermissionList);

    /**
     * Records that the permission has been requested.
     */
    void clearRequested(String pPermission);
}
