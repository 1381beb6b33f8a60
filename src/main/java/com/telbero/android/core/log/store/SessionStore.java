package com.telbero.android.core.log.store;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Logger's sink: keeps the lines logged with forceUpload during this session and writes them to
 * session.log in the app's files folder on flush(). The file is started afresh for each session.
 */
public final class SessionStore {

	private static final String[] LEVELS = {"V", "D", "I", "W", "E"};

	private final File file;
	private final List<String> lines = new ArrayList<>();
	private int flushed;

	public SessionStore(Context context) {
		this.file = new File(context.getFilesDir(), "session.log");
		// Removes the previous session's file so each session starts empty, since flush only
		// appends.
		file.delete();
	}

	/**
	 * Severity runs 0 (verbose) to 4 (error).
	 */
	public synchronized void append(String tag, String message, int severity) {
		// Severity is clamped to the array's range: for example, 7 gives E and -2 gives V.
		lines.add(LEVELS[Math.max(0, Math.min(severity, 4))] + "/" + tag + ": " + message);
	}

	/**
	 * Appends the lines not yet written to the session file.
	 */
	public synchronized void flush() {
		try (Writer writer = new FileWriter(file, true)) {
			// flushed indexes the first unwritten line and advances only after that line is
			// written, so a failed write resumes there.
			for (; flushed < lines.size(); flushed++) {
				writer.write(lines.get(flushed));
				writer.write('\n');
			}
		} catch (IOException e) {
			// the lines stay in memory and are written on the next flush
		}
	}
}
