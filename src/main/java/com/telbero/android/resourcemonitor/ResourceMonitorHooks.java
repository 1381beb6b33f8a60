/*
 * Memberless type; the manager's constructor accepts and stores an instance.
 */
package com.telbero.android.resourcemonitor;

public final class ResourceMonitorHooks {
}
