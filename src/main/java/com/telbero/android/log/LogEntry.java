/*
 * Immutable log record that Logger.log stamps with the current time and that LogEntryEvent carries
 * to the upload buffer.
 */
package com.telbero.android.log;

import java.util.Date;

public final class LogEntry {

	public final int level;

	public final Date timestamp;

	public final String tag;

	public final String message;

	public LogEntry(Date timestamp, int level, String tag, String message) {
		this.timestamp = timestamp;
		this.level = level;
		this.tag = tag;
		this.message = message;
	}

	public static final class Level {
		/**
		 * These Level ids are matched in LogUploader.writeEntries, and any other value makes that
		 * method throw.
		 */
		public static final int INFO = 1;
		public static final int VERBOSE = 2;
		public static final int DEBUG = 3;
		public static final int WARNING = 4;
		public static final int ERROR = 5;
	}
}
