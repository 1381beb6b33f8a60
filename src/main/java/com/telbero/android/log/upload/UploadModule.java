/*
 * Holds the bus passed in at construction as a public final field.
 */
package com.telbero.android.log.upload;

import com.telbero.android.core.event.AppSettings;

public final class UploadModule {
	public final AppSettings bus;

	public UploadModule(AppSettings bus) {
		this.bus = bus;
	}
}
