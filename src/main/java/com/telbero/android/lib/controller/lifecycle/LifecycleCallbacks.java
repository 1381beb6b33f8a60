package com.telbero.android.lib.controller.lifecycle;

/**
 * Interface for application lifecycle related callback methods.
 */
public interface LifecycleCallbacks {

	/**
	 * Event method that gets called when the application goes into background.
	 */
	void onBackground();

	/**
	 * Event method that gets called when the application comes into foreground.
	 */
	void onForeground();
}
