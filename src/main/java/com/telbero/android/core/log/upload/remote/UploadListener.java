package com.telbero.android.core.log.upload.remote;

/**
 * Called by the UploadTrigger when it fires; message is the matched pattern, or null.
 */
public interface UploadListener {

	/**
	 * message is null when the timer fired rather than a pattern match.
	 */
	void upload(String message);
}
