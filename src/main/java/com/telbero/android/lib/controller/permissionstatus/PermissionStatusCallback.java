package com.telbero.android.lib.controller.permissionstatus;

/**
 * Listener handed to each {@link PermissionStatusSender} together with the web view it answers.
 */
public interface PermissionStatusCallback {
}
