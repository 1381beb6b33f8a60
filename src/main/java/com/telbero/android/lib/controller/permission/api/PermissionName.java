package com.telbero.android.lib.controller.permission.api;

import android.Manifest;

/**
 * The permissions the page knows by name, and the Android permission each stands for. Push needs
 * no Android permission and is named "push".
 */
public enum PermissionName {
    PUSH("push"),
    /**
     * Compared by equals with the Android permission strings.
     */
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION);

    private final String permission;

    PermissionName(String permission) {
        this.permission = permission;
    }

    /**
     * @return the page's id ("push", "location") for a permission, or the permission itself when it
     * has no name
     */
    public static String getPermissionId(String permission) {
        for (PermissionName name : values()) {
            if (name.permission.equals(permission)) {
                // LOCATION gives "location"; PUSH maps "push" to "push" both ways.
                return name.name().toLowerCase();
            }
        }
        // A null permission matches no name and comes back as null.
        return permission;
    }

    /**
     * @return the permission a page's id ("push", "location") stands for, or the id itself when no
     * name has it
     */
    public static String getPermission(String permissionId) {
        for (PermissionName name : values()) {
            if (name.name().toLowerCase().equals(permissionId)) {
                return name.permission;
            }
        }
        return permissionId;
    }
}
