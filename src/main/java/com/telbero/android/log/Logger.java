/*
 * Static logging front end: each call builds a LogEntry and posts it on eventBus. When
 * AppConfig.debug is set, calls with forceUpload also append to sink, and error does this
 * regardless of that setting. Android logcat output comes only from warning, in debug builds, and
 * from both error overloads. eventBus and sink are static fields assigned from outside, and while
 * either is null its step is skipped.
 */
package com.telbero.android.log;

import android.util.Log;

import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.event.AppSettings;
import com.telbero.android.log.LogEntry.Level;
import com.telbero.android.core.log.store.SessionStore;

import java.util.Date;

public final class Logger {

	/**
	 * Both fields stay null until they are assigned elsewhere, and log and writeToSink check them
	 * before use.
	 */
	public static AppSettings eventBus;
	public static SessionStore sink;

	/**
	 * The two-argument overloads do nothing unless AppConfig.debug is true, while the
	 * three-argument ones always post the entry.
	 */
	public static void verbose(String tag, String message) {
		if (AppConfig.debug) {
			verbose(tag, message, false);
		}
	}

	public static void verbose(String tag, String message, boolean forceUpload) {
		if (AppConfig.debug && forceUpload) {
			writeToSink(tag, message, 0);
		}
		log(Level.VERBOSE, tag, message);
	}

	public static void debug(String tag, String message) {
		if (AppConfig.debug) {
			debug(tag, message, false);
		}
	}

	public static void debug(String tag, String message, boolean forceUpload) {
		if (AppConfig.debug) {
			if (forceUpload) {
				writeToSink(tag, message, 1);
			}
		}
		log(Level.DEBUG, tag, message);
	}

	public static void info(String tag, String message) {
		if (AppConfig.debug) {
			info(tag, message, false);
		}
	}

	public static void info(String tag, String message, boolean forceUpload) {
		if (AppConfig.debug) {
			if (forceUpload) {
				writeToSink(tag, message, 2);
			}
		}
		log(Level.INFO, tag, message);
	}

	public static void warning(String tag, String message) {
		if (AppConfig.debug) {
			warning(tag, message, false);
		}
	}

	public static void warning(String tag, String message, boolean forceUpload) {
		if (AppConfig.debug) {
			Log.w(tag, message);
			if (forceUpload) {
				writeToSink(tag, message, 3);
			}
		}
		log(Level.WARNING, tag, message);
	}

	/**
	 * Unlike the other levels, error writes to logcat and honours forceUpload whatever
	 * AppConfig.debug holds.
	 */
	public static void error(String tag, String message, boolean forceUpload) {
		Log.e(tag, message);
		if (forceUpload) {
			writeToSink(tag, message, 4);
		}
		log(Level.ERROR, tag, message);
	}

	/**
	 * This overload posts the entry and logs the throwable to logcat but never writes to the sink,
	 * and the throwable is not part of the posted LogEntry.
	 */
	public static void error(String tag, String message, Throwable throwable) {

		Log.e(tag, message, throwable);
		log(Level.ERROR, tag, message);
	}

	public static void log(int level, String tag, String message) {
		LogEntry entry = new LogEntry(new Date(), level, tag, message);
		if (eventBus != null) {
			eventBus.post(new LogEntryEvent(entry));
		}
	}

	/**
	 * The severity passed to the sink runs from 0 for verbose to 4 for error, which is a different
	 * scale from the LogEntry.Level ids.
	 */
	private static void writeToSink(String tag, String message, int severity) {
		if (sink != null) {
			sink.append(tag, message, severity);
		}
	}
}
