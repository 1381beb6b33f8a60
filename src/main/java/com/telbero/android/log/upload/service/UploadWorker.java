/*
 * Owns a low-priority HandlerThread whose Handler runs the upload work posted by
 * UploadEventSubscriber one task at a time.
 */
package com.telbero.android.log.upload.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class UploadWorker {

	private static final String TAG = UploadWorker.class.getSimpleName();
	private final HandlerThread thread;
	private final Object lock = new Object();
	final LogUploader uploader;
	Handler handler;

	public UploadWorker(LogUploader uploader) {
		this.uploader = uploader;

		thread = new HandlerThread(TAG, Thread.MIN_PRIORITY);
	}

	final void ensureStarted() {
		//  Ensure handler is running
		synchronized (lock) {
			// The lock lets only the first caller start the thread. getLooper blocks until the
			// looper exists, so handler is set before anyone posts to it.
			if (!thread.isAlive()) {
				thread.start();
				Looper looper = thread.getLooper();
				handler = new Handler(looper);
			}
		}
	}
}
