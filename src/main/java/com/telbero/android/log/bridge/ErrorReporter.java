/*
 * Receives bridge calls as debug reports and crash log messages as error reports.
 */
package com.telbero.android.log.bridge;

public interface ErrorReporter {

	void reportError(String message);

	void reportDebug(String message);
}
