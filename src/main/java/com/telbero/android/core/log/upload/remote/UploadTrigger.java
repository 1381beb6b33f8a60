package com.telbero.android.core.log.upload.remote;

import com.telbero.android.core.app.os.HandlerScheduler;

import java.util.Arrays;

/**
 * Decides when the debug logs are uploaded. With ifError patterns it waits until an entry matches
 * one; then, and from the start without patterns, it is armed and fires every maxEntries entries
 * and every timeInterval seconds.
 */
public final class UploadTrigger implements Runnable {

	public final String[] patterns;
	public final int maxEntries;
	public final long intervalMillis;
	public final HandlerScheduler scheduler;
	public boolean armed;
	public int entryCount;
	public UploadListener listener;

	public UploadTrigger(DebugLogConfig config, HandlerScheduler scheduler) {
		this.patterns = config.ifError;
		// a count of 0 means no count limit
		this.maxEntries = config.countInterval > 0 ? config.countInterval : Integer.MAX_VALUE;
		// Seconds are converted to milliseconds as a long: 30 gives 30000. A value of 0 leaves the
		// timer off.
		this.intervalMillis = config.timeInterval * 1000L;
		this.scheduler = scheduler;
	}

	/**
	 * Starts a new count and, with a time interval, the timer.
	 */
	public void start() {
		// The count is reset on each start, so maxEntries counts from the last upload.
		entryCount = 0;
		if (intervalMillis > 0) {
			// Each start schedules a single run. fire() calls start() again, so the timer keeps
			// repeating.
			scheduler.schedule(this, intervalMillis);
		}
	}

	/**
	 * Uploads now; the trigger is armed from here on.
	 */
	public void fire(String match) {
		// Set before the listener runs, so a listener that reads armed already sees true.
		armed = true;
		if (listener != null) {
			listener.upload(match);
		}
		start();
	}

	@Override
	public void run() {
		fire(null);
	}

	@Override
	public String toString() {
		return "UploadTrigger{patterns=" + Arrays.toString(patterns) + ", maxEntries=" + maxEntries
				+ ", intervalMillis=" + intervalMillis + "}";
	}
}
