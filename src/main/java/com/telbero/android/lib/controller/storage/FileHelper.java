package com.telbero.android.lib.controller.storage;

import java.io.File;
import java.io.IOException;

/**
 * Gives file creation in public external storage and file size lookup behind an interface, so
 * callers do not depend on Environment directly.
 */
public interface FileHelper {

	/**
	 * <p>Creates a new file for the application.</p>
	 * <p>The new file will be created with prefix + date + _ + a generated part + .fileType. The date
	 * format is yyyyMMdd_HHmmss.</p>
	 *
	 * <p><b>Note:</b> The file will be empty as soon the operation has successfully finished.</p>
	 *
	 * @param prefix the prefix for the file name.
	 * @param fileType the wanted filetype (extension without the dot) of the file.
	 * @param directoryType the {@link android.os.Environment} type the file should belong to. Available types: DIRECTORY_MUSIC
	 * DIRECTORY_ALARMS, DIRECTORY_NOTIFICATIONS, DIRECTORY_PICTURES, DIRECTORY_MOVIES, DIRECTORY_DOWNLOADS,
	 * DIRECTORY_DCIM, DIRECTORY_DOCUMENTS
	 *
	 * @return File : the new file, or null if the directory could not be created.
	 * @throws IOException : if the file could not be created.
	 */
	public abstract File createFile(final String prefix, final String fileType, final String directoryType) throws IOException;

	/**
	 * Returns the size of a file represented through his {@code path}.
	 *
	 * @param path the path which represents the file.
	 * @return the size of a file in bytes. If the file does not exist,
	 * 0 will be returned
	 */
	public abstract long getFileSize(final String path);
}
