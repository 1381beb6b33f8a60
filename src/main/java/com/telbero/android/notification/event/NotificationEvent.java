/*
 * Marker type for anything published through the NotificationCenter.
 */
package com.telbero.android.notification.event;

public interface NotificationEvent {
}
