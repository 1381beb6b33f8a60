package com.telbero.android.core.event;

/**
 * App state changes announced on the bus.
 */
public enum NotificationType {
	/**
	 * Posted when the app goes to the background.
	 */
	APPLICATION_DID_ENTER_BACKGROUND
}
