package com.telbero.android.core.log.upload.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Packs stored log files into gzip archives in the "log-archives" folder, ready for upload.
 */
public final class LogCompressor implements LogFileStore {

	public static final String TAG = LogCompressor.class.getSimpleName();
	private final File dir;

	public LogCompressor(Context context) {
		this.dir = new File(context.getFilesDir(), "log-archives");
	}

	public static List<File> toFileList(File[] files) {
		// Copies into an ArrayList because Arrays.asList alone is fixed-size; null gives an empty
		// list.
		return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
	}

	public static boolean hasFiles(List<File> files) {
		return files != null && !files.isEmpty();
	}

	/**
	 * Writes the files, one after the other, into one gzip archive.
	 */
	public static void compress(File archive, List<File> files) throws IOException {
		byte[] buffer = new byte[8192];
		// All inputs go into one gzip stream, so unpacking gives a single file with no boundaries
		// between the inputs.
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(archive))) {
			for (File file : files) {
				try (InputStream in = new FileInputStream(file)) {
					// Stops at the end of the stream, where read returns -1.
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
	}

	/**
	 * A new, not yet existing archive file.
	 */
	public File archiveFile() {
		// Creates the folder on first use; mkdirs returns false when the folder already exists.
		dir.mkdirs();
		// Uses the same clock-and-counter naming as LogStorage, so names are unique within this
		// process.
		return new File(dir, LogStorage.nextName("logs", ".gz"));
	}

	public File[] listArchives() {
		// Newest first, because names lead with the zero-padded time.
		return LogStorage.newestFirst(dir);
	}

	@Override
	public void deleteFiles(File[] files) {
		LogStorage.delete(files);
	}
}
