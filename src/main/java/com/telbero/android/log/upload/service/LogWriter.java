/*
 * Formats log entries as text lines on an output stream that LogUploader supplies before each
 * flush. setOutputStream must be called before any log method, because printWriter is null until
 * then. flushStream hands the same stream back to the caller.
 */
package com.telbero.android.log.upload.service;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogWriter {

	private final SimpleDateFormat dateFormat =
			new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.getDefault());

	private PrintWriter printWriter;
	private OutputStream outputStream;

	LogWriter() {
	}

	/**
	 * Only flushes the stream and leaves closing or finishing it to the caller.
	 */
	public final OutputStream flushStream() throws IOException {
		outputStream.flush();
		return outputStream;
	}

	public final void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
		// The PrintWriter is rebuilt for each stream, and its autoflush pushes each line through
		// when println runs.
		this.printWriter = new PrintWriter(this.outputStream, true);
	}

	public final void logVerbose(Date date, String tag, String message) {
		writeLine(date, "V", tag, message);
	}

	public final void logDebug(Date date, String tag, String message) {
		writeLine(date, "D", tag, message);
	}

	public final void logInfo(Date date, String tag, String message) {
		writeLine(date, "I", tag, message);
	}

	public final void logWarning(Date date, String tag, String message) {
		writeLine(date, "W", tag, message);
	}

	public final void logError(Date date, String tag, String message) {
		writeLine(date, "E", tag, message);
	}

	private void writeLine(Date date, final String level, final String tag, final String message) {
		final String time = this.dateFormat.format(date);
		// Example: pid 123 and tid 4567 give "00123-04567", so a line reads "<time> 00123-04567
		// W/Tag: text", with the time in the dateFormat pattern.
		final String pidTid = String.format(Locale.getDefault(), "%05d-%05d", android.os.Process.myPid(),
				android.os.Process.myTid());
		printWriter.format("%s %s %s/%s: %s", time, pidTid, level, tag, message);
		printWriter.println();
	}
}
