/*
 * Buffers log entries in memory. When upload runs, it persists them, packs the stored log files
 * into an archive and posts each archive to the upload endpoint. UploadEventSubscriber fills
 * pendingEntries and installs uploadTrigger, with this object as the trigger's listener, and does
 * so from the UploadWorker thread. upload runs its steps in a fixed order: flushBuffer,
 * compression, deleting the compressed files, posting, then deleting the posted archives. Any
 * exception stops the remaining steps.
 */
package com.telbero.android.log.upload.service;

import com.telbero.android.log.LogEntry;
import com.telbero.android.log.LogEntry.Level;
import com.telbero.android.log.Logger;
import com.telbero.android.core.log.upload.remote.LogUploadClient;
import com.telbero.android.core.log.upload.remote.UploadDescription;
import com.telbero.android.core.log.upload.remote.UploadListener;
import com.telbero.android.core.log.upload.remote.UploadTrigger;
import com.telbero.android.core.log.upload.storage.LogCompressor;
import com.telbero.android.core.log.upload.storage.LogStorage;
import com.telbero.android.network.TrackingService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class LogUploader implements UploadListener {

	static final String TAG = LogUploader.class.getSimpleName();
	/**
	 * FIFO buffer of entries not yet written to storage; UploadEventSubscriber appends at the tail
	 * and writeEntries drains from the head.
	 */
	final Deque<LogEntry> pendingEntries;
	/**
	 * Replaced or cleared by UploadEventSubscriber, and null means no upload trigger is
	 * configured.
	 */
	UploadTrigger uploadTrigger;
	private final LogWriter writer;
	private final LogStorage storage;
	private final LogCompressor compressor;
	private final LogUploadClient uploadClient;

	public LogUploader(LogWriter writer,
			LogStorage storage,
			LogCompressor compressor,
			LogUploadClient uploadClient) {
		this.writer = writer;

		this.storage = storage;
		this.compressor = compressor;
		this.uploadClient = uploadClient;

		// 64 matches the fill level at which UploadEventSubscriber flushes the buffer to storage.
		this.pendingEntries = new ArrayDeque<>(64);
	}

	@Override
	public final void upload(String message) {
		// When AppConfig.debug is set, this and the other Logger calls below post LogEntryEvents
		// of their own. The message is reused later as the errorDescription prefix.
		Logger.info(TAG, "Log upload triggered by: " + message);
		try {
			// write pending entries to storage
			flushBuffer();

			// compress the stored log files into an archive
			File[] logfiles = storage.listFiles();
			String compressResult = "Nothing to compress - file collection is emtpy";
			// logfiles is deleted from storage after this block whether or not anything was
			// compressed, but an exception from compress skips that deletion.
			List<File> fileList = LogCompressor.toFileList(logfiles);
			if (LogCompressor.hasFiles(fileList)) {
				// The file list is reversed before being written into the file returned by
				// archiveFile().
				Collections.reverse(fileList);
				LogCompressor.compress(compressor.archiveFile(), fileList);
				compressResult = "Successfully compressed files: "
						.concat(String.valueOf(fileList));
			}
			Logger.info(LogCompressor.TAG, compressResult);

			// delete the compressed files from storage
			storage.deleteFiles(logfiles);

			// upload the archives
			File[] logFiles = this.compressor.listArchives();
			LogUploadClient client = this.uploadClient;
			// Stays empty when there are no archives, so compressor.deleteFiles is then handed an
			// empty array.
			File[] uploaded = new File[0];
			String uploadResult;
			if (LogUploadClient.hasFiles(logFiles)) {
				UploadDescription description = client.description;
				// The shared description is reset on every upload call: trigger takes this call's
				// message and the count restarts at zero.
				description.trigger = message;
				description.uploadCount = 0;
				int length = logFiles.length;
				List<File> uploadedList = new ArrayList<>(length);
				for (File file : logFiles) {
					Map<String, String> params = TrackingService.getDefaultParams();
					UploadDescription current = client.description;
					String errorDescription;
					// Example with message "crash", while hasTrigger() holds: the first archive
					// gets "crash [debug log]" and count 1, and the second and third get "crash
					// [following log]" and counts 2 and 3. At count 3 the trigger is emptied for
					// any later archives.
					if (current.hasTrigger()) {
						String suffix = " [following log]";
						if (current.uploadCount <= 0) {
							suffix = " [debug log]";
						}
						errorDescription = current.trigger + suffix;
					} else {
						errorDescription = "";
					}
					// uploadCount grows only while a trigger is present and falls back to 0
					// otherwise.
					current.uploadCount = current.hasTrigger() ? current.uploadCount + 1 : 0;
					// only the first uploads carry the trigger description
					if (3 <= current.uploadCount) {
						current.trigger = "";
					}
					params.put("errorDescription", errorDescription);
					// A failed post is only logged, and the loop continues. The file is kept out
					// of uploadedList and so is not deleted below.
					if (client.httpClient.postFile(LogUploadClient.uploadUrl, params, file)) {
						uploadedList.add(file);
						Logger.debug(LogUploadClient.TAG,
								"Upload in progress... Uploaded: ".concat(String.valueOf(file)));
					} else {
						Logger.error(LogUploadClient.TAG,
								"Upload in progress... Failed to upload: ".concat(String.valueOf(file)), false);
					}
				}
				uploaded = uploadedList.toArray(new File[uploadedList.size()]);
				uploadResult = "Successfully uploaded files: " + Arrays.toString(uploaded);
			} else {
				uploadResult = "Nothing to upload - file collection is emtpy";
			}
			Logger.info(LogUploadClient.TAG, uploadResult);

			// delete the uploaded archives
			this.compressor.deleteFiles(uploaded);
		} catch (Exception e) {
			// Completion is still logged below after a failure, so "completed" does not imply
			// success.
			Logger.error(TAG, "Log upload failed.", e);
		}
		Logger.info(TAG, "Log upload completed.");
	}

	/**
	 * A fresh storage stream is opened for every flush. If opening it throws, the pending entries
	 * stay queued because writeEntries never ran.
	 */
	final void flushBuffer() {
		try {
			// open write stream to storage
			OutputStream outputStream = LogStorage.openOutputStream();
			writer.setOutputStream(outputStream);

			// write all pending entries to stream
			writeEntries(writer);

			// flush stream to file
			OutputStream stream = writer.flushStream();

			// finishStream receives the same stream given to setOutputStream, since flushStream
			// returns it unchanged.
			storage.finishStream(stream);

		} catch (IOException e) {
			Logger.error(TAG, "Saving log buffer to persistent storage failed.", e);
		}
	}

	/**
	 * Drains pendingEntries oldest first, and each entry is removed before it is written.
	 */
	private void writeEntries(LogWriter writer) {
		while (!pendingEntries.isEmpty()) {
			LogEntry entry = pendingEntries.pollFirst();
			switch (entry.level) {
				case Level.VERBOSE:
					writer.logVerbose(entry.timestamp, entry.tag, entry.message);
					break;
				case Level.DEBUG:
					writer.logDebug(entry.timestamp, entry.tag, entry.message);
					break;
				case Level.INFO:
					writer.logInfo(entry.timestamp, entry.tag, entry.message);
					break;
				case Level.WARNING:
					writer.logWarning(entry.timestamp, entry.tag, entry.message);
					break;
				case Level.ERROR:
					writer.logError(entry.timestamp, entry.tag, entry.message);
					break;
				default:
					// Reached for any level outside the five Level ids. As an Error it passes both
					// the IOException catch in flushBuffer and the Exception catch in upload.
					throw new AssertionError("Unsupported SGVerbosity value.");
			}
		}
	}
}
