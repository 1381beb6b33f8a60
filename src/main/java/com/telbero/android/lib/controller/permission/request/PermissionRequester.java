/*
 * Declares two ways to ask for Android permissions, one at a time or as a group, and the statuses
 * the answers carry. AppPermissionController implements it by queuing requests and matching each
 * answer to a request by its request code.
 */
package com.telbero.android.lib.controller.permission.request;

import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;

import java.util.List;

/**
 * Requests Android permissions and answers with their {@link PermissionResult}.
 */
public interface PermissionRequester {

    /**
     * readableStatus is the string the page reads, e.g. NOT_DETERMINED as notDetermined.
     */
    enum PermissionResult {
        GRANTED("granted"),
        DENIED("denied"),
        NOT_DETERMINED("notDetermined"),
        NOT_SUPPORTED("notSupported");

        /** The status as the page reads it. */
        public final String readableStatus;

        PermissionResult(String readableStatus) {
            this.readableStatus = readableStatus;
        }
    }

    void requestPermission(String permission, int requestCode, PermissionCallbacks.PermissionCallback callback);

    void requestPermissions(List<String> permissions, int requestCode, PermissionCallbacks.MultiPermissionCallback callback);
}
