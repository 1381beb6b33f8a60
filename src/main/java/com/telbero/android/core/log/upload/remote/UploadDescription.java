package com.telbero.android.core.log.upload.remote;

/**
 * What the next uploads are labelled with: the trigger that started them and how many went since.
 */
public final class UploadDescription {

	public String trigger;
	public int uploadCount;

	public boolean hasTrigger() {
		// An empty trigger counts as none, the same as null.
		return trigger != null && !trigger.isEmpty();
	}
}
