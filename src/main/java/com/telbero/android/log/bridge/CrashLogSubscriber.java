/*
 * Forwards bridge traffic to an ErrorReporter. CrashLogEvents from the bus become debug reports on
 * a background thread, and direct onCrashLog calls become error reports.
 */
package com.telbero.android.log.bridge;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CrashLogSubscriber implements CrashLogListener {

	private ErrorReporter reporter;

	CrashLogSubscriber(ErrorReporter reporter) {
		this.reporter = reporter;
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public final void handleIncomingCrashLog(CrashLogEvent crashLogEvent) {
		// Holds the full name->params JSON text, not only the name.
		String bridgeName = crashLogEvent.call.toMessage();
		reporter.reportDebug(bridgeName);
	}

	@Override
	public final void onCrashLog(String message) {
		reporter.reportError(message);
	}
}
