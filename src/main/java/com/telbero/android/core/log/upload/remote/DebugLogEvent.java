package com.telbero.android.core.log.upload.remote;

import com.telbero.android.core.event.BusEvent;

/**
 * Bus event that switches debug-log uploading on with the given config.
 */
public final class DebugLogEvent extends BusEvent {

	/**
	 * The settings that uploading is switched on with.
	 */
	public final DebugLogConfig config;

	public DebugLogEvent(DebugLogConfig config) {
		this.config = config;
	}
}
