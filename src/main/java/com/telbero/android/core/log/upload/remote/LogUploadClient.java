package com.telbero.android.core.log.upload.remote;

import com.telbero.android.log.LogUrls;
import com.telbero.android.network.TrackingService;

import java.io.File;

/**
 * Sends the compressed debug logs to uploadUrl through the app's HTTP service.
 */
public final class LogUploadClient {

	public static final String TAG = LogUploadClient.class.getSimpleName();

	/**
	 * Where the debug logs go; a mutable static like LogUrls, so it can be repointed.
	 */
	public static String uploadUrl = LogUrls.debugUrl;

	public final TrackingService httpClient;
	/**
	 * One description per client, so the trigger and count labels carry across its uploads.
	 */
	public final UploadDescription description = new UploadDescription();

	public LogUploadClient(TrackingService httpClient) {
		this.httpClient = httpClient;
	}

	public static boolean hasFiles(File[] files) {
		// Null, which File.listFiles returns for a missing folder, counts as no files.
		return files != null && files.length > 0;
	}
}
