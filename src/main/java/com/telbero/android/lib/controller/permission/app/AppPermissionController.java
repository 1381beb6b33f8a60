package com.telbero.android.lib.controller.permission.app;

import android.app.Activity;
import android.os.Build;

import com.telbero.android.lib.controller.permission.PermissionChecker;
import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's one permission controller: checks permissions, asks the activity for them, one request
 * at a time as Android answers no second one while a dialog is open, and, when the activity hands
 * the result back through {@link #onRequestPermissionsResult(int, String[])}, tells the callback of
 * that request the status of each permission and asks for the next request.
 */
public class AppPermissionController implements PermissionRequester {

    private final Activity activity;
    private final PermissionChecker checker;
    /**
     * The head of the list is the request that has been asked; the rest wait in the order they
     * came.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList<>();

    public AppPermissionController(Activity activity, PermissionChecker checker) {
        this.activity = activity;
        this.checker = checker;
    }

    public boolean hasPermission(String permission) {
        return checker.isPermissionGranted(permission);
    }

    public boolean hasPermissions(List<String> permissions) {
        return checker.arePermissionsGranted(permissions);
    }

    public Map<String, PermissionResult> getPermissionStatuses(List<String> permissions) {
        return checker.getPermissionStatuses(permissions);
    }

    @Override
    public void requestPermission(String permission, int requestCode, PermissionCallbacks.PermissionCallback callback) {
        // A single permission becomes a list of one, answered through the per-permission callback.
        request(new PendingRequest(Collections.singletonList(permission), requestCode, callback, null));
    }

    @Override
    public void requestPermissions(List<String> permissions, int requestCode,
                                   PermissionCallbacks.MultiPermissionCallback callback) {
        request(new PendingRequest(permissions, requestCode, null, callback));
    }

    private void request(PendingRequest pendingRequest) {
        // A request with nothing to ask is answered at once and does not hold the queue.
        if (pendingRequest.permissions.isEmpty()) {
            // Only a multi-permission request can be empty; its callback gets the statuses of an
            // empty list.
            answer(pendingRequest, pendingRequest.permissions);
            return;
        }
        pendingRequests.add(pendingRequest);
        // The first request is the one asked; the others wait for its answer.
        if (pendingRequests.size() == 1) {
            ask(pendingRequest);
        }
    }

    private void ask(PendingRequest pendingRequest) {
        String[] permissionArray = pendingRequest.permissions.toArray(new String[0]);
        // Below API 23 permissions are granted at install time and there is nothing to ask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissionArray, pendingRequest.requestCode);
        } else {
            // Answered synchronously, so the callback runs before requestPermission returns.
            onRequestPermissionsResult(pendingRequest.requestCode, permissionArray);
        }
    }

    /**
     * Called by the activity with the result of a request.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions) {
        List<String> permissionList = Arrays.asList(permissions);
        for (String permission : permissionList) {
            // Every permission in the result is cleared, even when the request code matches no
            // waiting request.
            checker.clearRequested(permission);
        }
        // A result whose code is not the head's is dropped, and the queue stays as it is. Codes
        // are compared only with the head, so two waiting requests may share one.
        if (pendingRequests.isEmpty() || pendingRequests.get(0).requestCode != requestCode) {
            return;
        }
        PendingRequest pendingRequest = pendingRequests.remove(0);
        // The next request is asked before the callback runs, so that one the callback makes waits.
        if (!pendingRequests.isEmpty()) {
            ask(pendingRequests.get(0));
        }
        // The answer covers the permissions the result lists, not those the request named. An
        // empty result array leaves a PermissionCallback uncalled.
        answer(pendingRequest, permissionList);
    }

    private void answer(PendingRequest pendingRequest, List<String> permissionList) {
        Map<String, PermissionResult> results = checker.getPermissionStatuses(permissionList);
        if (pendingRequest.multiCallback != null) {
            pendingRequest.multiCallback.onPermissionsResult(results);
        } else {
            for (String permission : permissionList) {
                // Told in the order of the result array.
                pendingRequest.callback.onPermissionResult(permission, results.get(permission));
            }
        }
    }

    private static final class PendingRequest {
        final List<String> permissions;
        final int requestCode;
        final PermissionCallbacks.PermissionCallback callback;
        final PermissionCallbacks.MultiPermissionCallback multiCallback;

        PendingRequest(List<String> permissions, int requestCode, PermissionCallbacks.PermissionCallback callback,
                       PermissionCallbacks.MultiPermissionCallback multiCallback) {
            this.permissions = permissions;
            this.requestCode = requestCode;
            this.callback = callback;
            this.multiCallback = multiCallback;
        }
    }
}
