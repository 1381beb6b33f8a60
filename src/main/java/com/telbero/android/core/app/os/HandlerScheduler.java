package com.telbero.android.core.app.os;

import android.os.Handler;

/**
 * Runs one task after a delay on the given handler's thread; scheduling again replaces it.
 */
public final class HandlerScheduler {

	private final Handler handler;
	private Runnable task;

	public HandlerScheduler(Handler handler) {
		this.handler = handler;
	}

	public void schedule(Runnable task, long delayMillis) {
		// Cancels the earlier task first, so at most one is pending. A task that is already
		// running is not stopped.
		cancel();
		this.task = task;
		handler.postDelayed(task, delayMillis);
	}

	public void cancel() {
		if (task != null) {
			handler.removeCallbacks(task);
			task = null;
		}
	}
}
