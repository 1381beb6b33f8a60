package com.telbero.android.log.bridge;

/**
 * Callback for crash log text coming from outside the bus.
 */
public interface CrashLogListener {

	/**
	 * Receives a crash log message.
	 *
	 * @param message the crash log message
	 */
	void onCrashLog(String message);
}
