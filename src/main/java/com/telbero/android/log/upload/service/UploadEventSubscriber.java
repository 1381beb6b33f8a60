/*
 * Connects bus events to the upload worker. Log entries are buffered and counted against the
 * configured trigger, debug log configs install a new trigger, and the app entering the background
 * removes the trigger. Each handler runs on a bus background thread, starts the worker if needed
 * and posts a Runnable to the worker's handler. These handlers therefore change the uploader's
 * buffer and trigger only on that one thread, in posting order.
 */
package com.telbero.android.log.upload.service;

import com.telbero.android.core.app.os.HandlerScheduler;
import com.telbero.android.core.event.AppSettings;
import com.telbero.android.core.event.NotificationEvent;
import com.telbero.android.core.event.NotificationType;
import com.telbero.android.log.LogEntry;
import com.telbero.android.log.LogEntryEvent;
import com.telbero.android.log.Logger;
import com.telbero.android.core.log.upload.remote.DebugLogConfig;
import com.telbero.android.core.log.upload.remote.DebugLogEvent;
import com.telbero.android.core.log.upload.remote.UploadTrigger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadEventSubscriber {

	private static final String TAG = UploadEventSubscriber.class.getSimpleName();
	private AppSettings bus;
	private UploadWorker worker;

	public UploadEventSubscriber(AppSettings bus, UploadWorker worker) {
		this.bus = bus;
		this.worker = worker;

		Logger.info(TAG, "Registering event bus...");
		// Registration happens in the constructor, so events are delivered from the moment this
		// object exists.
		this.bus.register(this);
		Logger.info(TAG, "Event bus successfully registered.");
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleIncomingUploadConfig(final DebugLogEvent event) {
		final DebugLogConfig config = event.config;
		final UploadWorker worker = this.worker;
		// Must run before worker.handler is read, because the handler is created only when the
		// thread starts.
		worker.ensureStarted();

		// Configure in the context of the worker thread
		worker.handler.post(new Runnable() {
			@Override
			public void run() {
				// the replaced trigger no longer fires
				UploadTrigger previous = worker.uploader.uploadTrigger;
				// Cancelling the old scheduler and dropping its listener keeps a replaced trigger
				// from reaching the uploader.
				if (previous != null) {
					previous.scheduler.cancel();
					previous.listener = null;
				}
				// set the trigger
				HandlerScheduler scheduler = new HandlerScheduler(worker.handler);
				UploadTrigger trigger = new UploadTrigger(config, scheduler);
				worker.uploader.uploadTrigger = trigger;
				UploadTrigger current = worker.uploader.uploadTrigger;
				current.listener = worker.uploader;
				// without patterns the trigger starts counting right away
				if (current.patterns.length == 0) {
					// A trigger with no patterns is armed and started at once. With patterns,
					// armed is left as the constructor set it.
					current.armed = true;
					current.start();
				}
				Logger.info(LogUploader.TAG, "Configured log uploading with trigger: " + trigger);
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleIncomingLogEntryEvent(final LogEntryEvent event) {
		final LogEntry entry = event.entry;
		final UploadWorker worker = this.worker;
		worker.ensureStarted();

		// Handle event in the context of the worker thread
		worker.handler.post(new Runnable() {
			@Override
			public void run() {
				// save log entry in pending buffer
				LogUploader uploader = worker.uploader;
				uploader.pendingEntries.addLast(entry);

				// flush the pending buffer to storage if full
				if (uploader.pendingEntries.size() >= 64) {
					// The buffer is flushed at 64 entries whether or not a trigger is configured.
					uploader.flushBuffer();
				}

				// abort early if no trigger has been configured
				if (uploader.uploadTrigger == null) {
					return;
				}
				UploadTrigger trigger = uploader.uploadTrigger;
				if (trigger.armed) {
					trigger.entryCount++;
				}
				// Only armed triggers count entries. Example: with maxEntries 100, the 100th
				// counted entry calls fire(null), and that entry skips the pattern check.
				boolean fired = trigger.maxEntries <= trigger.entryCount;
				if (fired) {
					trigger.fire(null);
					return;
				}

				// start upload if the entry matches a trigger pattern
				String match = null;
				for (String pattern : trigger.patterns) {
					// A pattern matches when the tag contains it or the whole message equals it,
					// and the first match in array order is passed to fire. The non-short-circuit
					// | evaluates both sides, so tag and message must be non-null here.
					if (entry.tag.contains(pattern) | entry.message.equals(pattern)) {
						match = pattern;
						break;
					}
				}
				if (match != null) {
					trigger.fire(match);
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void handleIncomingNotificationEvent(NotificationEvent event) {
		// Only the enter-background notification is handled; every other type returns before the
		// worker is started.
		if (event.type != NotificationType.APPLICATION_DID_ENTER_BACKGROUND) {
			return;
		}
		final UploadWorker worker = this.worker;
		worker.ensureStarted();

		// Deactivate in the context of the worker thread
		worker.handler.post(new Runnable() {
			@Override
			public void run() {
				// Clearing the trigger stops counting and matching until the next DebugLogEvent,
				// while entries are still buffered and flushed at 64.
				if (worker.uploader.uploadTrigger != null) {
					UploadTrigger trigger = worker.uploader.uploadTrigger;
					trigger.scheduler.cancel();
					trigger.listener = null;
					worker.uploader.uploadTrigger = null;
					Logger.info(LogUploader.TAG, "Log uploading deactivated.");
				}
			}
		});
	}
}
