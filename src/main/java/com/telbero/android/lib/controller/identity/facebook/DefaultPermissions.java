package com.telbero.android.lib.controller.identity.facebook;

import java.util.ArrayList;

/**
 * The Facebook read permissions asked for when a login names none: those of the profile fields
 * that the profile request reads (id, names, picture and email).
 */
public final class DefaultPermissions extends ArrayList<String> {

    public DefaultPermissions() {
        // Each instance is a plain, changeable list, so additions by one holder do not reach new
        // instances.
        add("public_profile");
        add("email");
    }
}
