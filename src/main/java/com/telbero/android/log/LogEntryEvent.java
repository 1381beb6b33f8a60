/*
 * Bus event that carries one LogEntry from Logger.log to UploadEventSubscriber's entry handler.
 */
package com.telbero.android.log;

import com.telbero.android.core.event.BusEvent;

public final class LogEntryEvent extends BusEvent {

	public final LogEntry entry;

	public LogEntryEvent(LogEntry entry) {
		this.entry = entry;
	}
}
