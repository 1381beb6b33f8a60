package com.telbero.android.lib.injection.module.common;

/**
 * Module of the activity component; the component takes its bindings as its areas need them.
 */
public final class NotificationModule {
}
