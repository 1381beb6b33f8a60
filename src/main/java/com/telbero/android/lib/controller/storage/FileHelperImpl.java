package com.telbero.android.lib.controller.storage;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Controller for reading and storing files on the storage device of the phone.
 */
public final class FileHelperImpl implements FileHelper {

	@Override
	public final File createFile(final String prefix, final String fileType, final String directoryType) throws IOException {
		// Uses the default time zone and second resolution; uniqueness comes from createTempFile,
		// not the stamp.
		final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		final String imgFileName = prefix + timeStamp + "_";  // prefix

		final File storageDir = Environment.getExternalStoragePublicDirectory(directoryType);
		// Only a directory that exists or was just created gets the file; otherwise null is
		// returned rather than throwing.
		if (storageDir.exists() || storageDir.mkdirs()) {
			// createTempFile inserts a generated part between the name and the suffix, so two
			// calls in the same second still get distinct files, e.g. IMG_20240101_120000_ +
			// digits + .jpg.
			return File.createTempFile(imgFileName, "." + fileType, storageDir);  // suffix
		}

		return null;
	}

	@Override
	public final long getFileSize(final String path) {
		// A missing file has length 0, so 0 is returned.
		return new File(path).length();
	}
}
