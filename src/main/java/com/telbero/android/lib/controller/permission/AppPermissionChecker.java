package com.telbero.android.lib.controller.permission;

import android.app.Activity;

import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements methods to check the status of a permission
 */
public final class AppPermissionChecker implements PermissionChecker {

    private Activity activity;

    // store for requested permissions
    private KeyValueStore requestStore;

    public AppPermissionChecker(Activity activity, KeyValueStore requestStore) {
        this.activity = activity;
        this.requestStore = requestStore;
    }

    /**
     * see documentation in {@link PermissionChecker#getPermissionStatus(String)}
     */
    @Override
    public PermissionRequester.PermissionResult getPermissionStatus(String pRequest) {

        PermissionRequester.PermissionResult status;

        // Only ids with the platform permission prefixes are checked; any other string is reported
        // as NOT_SUPPORTED without touching the store or the helpers.
        if (pRequest.startsWith("android.permission.") || pRequest.startsWith("android.permission-group.")) {

            status = PermissionRequester.PermissionResult.NOT_DETERMINED;

            // permanently denied: the platform would show no rationale for it any more
            boolean permanentlyDenied = EasyPermissions.permissionPermanentlyDenied(activity, pRequest);

            // check if permission was already asked; when false, it was already asked
            boolean firstTime = requestStore.getBoolean(pRequest, true);

            // run the real permission check
            boolean isPermissionGranted = EasyPermissions.hasPermissions(activity, pRequest);

            // A granted permission wins over the stored flag. DENIED needs both a recorded earlier
            // request and the helper reporting the permission missing; otherwise the result stays
            // NOT_DETERMINED.
            if (isPermissionGranted) {
                // if we already have it
                status = PermissionRequester.PermissionResult.GRANTED;
            } else if (!firstTime && permanentlyDenied) {
                // if not we asked once but permission is missing
                status = PermissionRequester.PermissionResult.DENIED;
            }

        } else {
            status = PermissionRequester.PermissionResult.NOT_SUPPORTED;
        }

        return status;
    }

    /**
     * see documentation in {@link PermissionChecker#getPermissionStatuses(List)}
     */
    @Override
    public Map<String, PermissionRequester.PermissionResult> getPermissionStatuses(List<String> pRequestList) {
        // Duplicate ids in the list collapse into one entry, and HashMap gives no iteration order.
        Map<String, PermissionRequester.PermissionResult> result = new HashMap<>();
        for (String request : pRequestList) {
            result.put(request, getPermissionStatus(request));
        }
        return result;
    }

    /**
     * see documentation in {@link PermissionChecker#isPermissionGranted(String)}
     */
    @Override
    public boolean isPermissionGranted(String pPermission) {
        return EasyPermissions.hasPermissions(activity, pPermission);
    }

    /**
     * see documentation in {@link PermissionChecker#arePermissionsGranted(List)}
     */
    @Override
    public boolean arePermissionsGranted(List<String> pPermissionList) {
        // An empty list yields an empty array, and the answer is then up to EasyPermissions.
        String[] permissionArray = pPermissionList.toArray(new String[pPermissionList.size()]);

        return EasyPermissions.hasPermissions(activity, permissionArray);
    }

    /**
     * see documentation in {@link PermissionChecker#clearRequested(String)}
     */
    @Override
    public void clearRequested(String pPermission) {
        // The store defaults to true, meaning "never asked". Writing false records that the
        // permission has been requested, which lets getPermissionStatus report DENIED from then
        // on.
        if (requestStore.getBoolean(pPermission, true)) {
            requestStore.putBoolean(pPermission, false);
        }
    }

}
