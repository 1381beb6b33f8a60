package com.telbero.android.core.log.upload.remote;

/**
 * Settings of the setDebugLoggingEnabled command: upload after countInterval entries or every
 * timeInterval seconds (0 switches either off), and only once an entry matches one of ifError,
 * when given.
 */
public final class DebugLogConfig {

	public final int countInterval;
	public final int timeInterval;
	public final String[] ifError;

	public DebugLogConfig(int countInterval, int timeInterval, String[] ifError) {
		this.countInterval = countInterval;
		this.timeInterval = timeInterval;
		// Null becomes an empty array so readers need no null check; an empty array means no
		// pattern gate.
		this.ifError = ifError == null ? new String[0] : ifError;
	}
}
