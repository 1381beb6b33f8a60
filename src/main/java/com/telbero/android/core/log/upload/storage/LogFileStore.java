package com.telbero.android.core.log.upload.storage;

import java.io.File;

/**
 * A folder of log files that can drop the files it handed out.
 */
public interface LogFileStore {

	/**
	 * The implementations here treat null as nothing to delete.
	 */
	void deleteFiles(File[] files);
}
