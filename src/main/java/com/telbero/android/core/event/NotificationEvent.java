package com.telbero.android.core.event;

/**
 * Bus event announcing an app state change.
 */
public final class NotificationEvent extends BusEvent {

	/**
	 * Which state change this event announces; see NotificationType.
	 */
	public final NotificationType type;

	public NotificationEvent(NotificationType type) {
		this.type = type;
	}
}
