/*
 * Saves each flush as its own file in the logs folder. A caller takes a byte buffer from
 * openOutputStream, writes to it, and passes it to finishStream, which writes the bytes to a newly
 * named file. listFiles and deleteFiles let an uploader take the files and drop them, and
 * LogCompressor shares the static naming, listing and delete helpers.
 */
package com.telbero.android.core.log.upload.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Persists flushed log buffers, one file each, in the "logs" folder of the app's files.
 */
public final class LogStorage implements LogFileStore {

	private static int counter;
	private final File dir;

	public LogStorage(Context context) {
		this.dir = new File(context.getFilesDir(), "logs");
	}

	/**
	 * A buffer for one flush; finishStream() saves what was written to it.
	 */
	public static OutputStream openOutputStream() {
		return new ByteArrayOutputStream();
	}

	public void finishStream(OutputStream stream) throws IOException {
		// The cast needs a stream from openOutputStream; any other stream type throws
		// ClassCastException.
		byte[] bytes = ((ByteArrayOutputStream) stream).toByteArray();
		// An empty buffer creates no file.
		if (bytes.length == 0) {
			return;
		}
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, nextName("log", ".txt")))) {
			out.write(bytes);
		}
	}

	/**
	 * The stored files, newest first.
	 */
	public File[] listFiles() {
		return newestFirst(dir);
	}

	@Override
	public void deleteFiles(File[] files) {
		delete(files);
	}

	static synchronized String nextName(String prefix, String suffix) {
		// Synchronized because the static counter is shared with LogCompressor; e.g. prefix "log",
		// millis 42 and counter 7 give "log-0000000000042-00007.txt", and the zero padding makes
		// name order follow time, then counter.
		return String.format(Locale.ENGLISH, "%s-%013d-%05d%s", prefix, System.currentTimeMillis(), counter++ % 100000, suffix);
	}

	static File[] newestFirst(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return new File[0];
		}
		// Reverses File's path order, which with these padded names puts the newest first.
		Arrays.sort(files, Collections.reverseOrder());
		return files;
	}

	static void delete(File[] files) {
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
