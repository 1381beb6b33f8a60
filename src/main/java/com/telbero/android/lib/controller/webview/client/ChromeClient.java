/*
 * Bridges a web page's progress, console, geolocation and file-input events to the host app. A
 * geolocation prompt is answered at once when fine location is held. Otherwise it is queued until
 * onPermissionResult settles every queued prompt together. A file input runs onShowFileChooser,
 * which normalises the accept types, asks for storage, camera and audio permissions as needed,
 * then offers capture intents that write to fresh files alongside a content picker.
 * onActivityResult hands the picked or captured Uri back to the page and deletes capture files
 * left empty. filePathCallback, acceptTypes, fileChooserParams and tempFilePaths carry this state
 * between those calls, and a new chooser cancels an unanswered one.
 */
package com.telbero.android.lib.controller.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.activity.ActivityResults;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;
import com.telbero.android.lib.controller.storage.FileHelper;
import com.telbero.android.lib.controller.webview.geolocation.GeolocationRequest;
import com.telbero.android.lib.view.custom.SGWebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as listener for activity results and for single and grouped permission results, so it hands
 * itself to the permission manager and the activity launcher.
 */
public final class ChromeClient extends WebChromeClient implements ActivityResults.CaptureListener,
		PermissionCallbacks.MultiPermissionCallback, PermissionCallbacks.PermissionCallback {
	private String tag;

	private Context context;

	private SGWebView webView;

	private ActivityCallbacks resultDispatcher;

	private ActivityHelper intentLauncher;

	private FileHelper fileFactory;

	/**
	 * Capture target paths with a "file:" prefix, added by createCaptureIntent and emptied in
	 * onActivityResult.
	 */
	private List<String> tempFilePaths;

	private AppPermissionController permissionManager;

	/**
	 * Page callback awaiting the chooser result; non-null only while a chooser is open, and reset
	 * to null after each answer.
	 */
	private ValueCallback<Uri[]> filePathCallback;

	private String[] acceptTypes;

	/**
	 * Geolocation prompts waiting for the location permission result.
	 */
	private List<GeolocationRequest> pendingPermissionRequests;

	/**
	 * Parameters of the current chooser; acceptsType reads them to see whether capture is enabled,
	 * so they must be set before any type check.
	 */
	private WebChromeClient.FileChooserParams fileChooserParams;

	public ChromeClient(Context context, SGWebView webView,
	                    ActivityHelper intentLauncher, ActivityCallbacks webResultDispatcher,
	                    FileHelper fileFactory, AppPermissionController permissionManager) {
		this.tag = getClass().getSimpleName();
		this.context = context;
		this.webView = webView;
		this.intentLauncher = intentLauncher;
		this.resultDispatcher = webResultDispatcher;
		this.fileFactory = fileFactory;
		this.permissionManager = permissionManager;
		this.pendingPermissionRequests = new ArrayList<>();
		this.tempFilePaths = new ArrayList<>();
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		super.onProgressChanged(webView, progress);
		// WebView reports progress from 0 to 100, while listeners get a fraction: 45 becomes 0.45.
		this.webView.notifyListenersWithProgress(progress / 100.0F);
	}

	@Override
	public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
		super.onReceivedIcon(webView, bitmap);
	}

	@Override
	public final void onReceivedTouchIconUrl(WebView webView, String url, boolean precomposed) {
		super.onReceivedTouchIconUrl(webView, url, precomposed);
	}

	@Override
	public final void onRequestFocus(WebView webView) {
		super.onRequestFocus(webView);
	}

	@Override
	public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(webView, url, message, defaultValue, result);
	}

	@Override
	public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
		return super.onJsAlert(webView, url, message, result);
	}

	@Override
	public final boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
		return super.onJsConfirm(webView, url, message, result);
	}

	@Override
	public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
		return super.onJsBeforeUnload(webView, url, message, result);
	}

	@Override
	public final void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Console lines are logged only in debug builds, yet true is returned either way, marking
		// every message as handled.
		if (AppConfig.debug) {
			Logger.info("ChromeConsoleLog", consoleMessage.message() + " at " + consoleMessage
					.sourceId() + ":" + consoleMessage.lineNumber());
		}
		return true;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		if (this.permissionManager.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
			// Grants the origin, and the third argument asks WebView to retain the decision.
			callback.invoke(origin, true, true);
			return;
		}
		// Answer the prompt once the location permission result arrives
		this.permissionManager.requestPermission("android.permission.ACCESS_FINE_LOCATION", 4, this);
		// Each origin and callback is kept until onPermissionResult answers it.
		GeolocationRequest request = new GeolocationRequest(origin, callback);
		this.pendingPermissionRequests.add(request);
	}

	@Override
	public final void onPermissionResult(String permissionGroup, PermissionRequester
			.PermissionResult result) {
		// Only the location group is handled: every queued prompt gets the same grant result, and
		// the queue is cleared so no callback is invoked twice.
		if (permissionGroup.equals("android.permission.ACCESS_FINE_LOCATION")) {
			boolean granted = result == PermissionRequester.PermissionResult.GRANTED;
			for (GeolocationRequest request : this.pendingPermissionRequests) {
				request.callback.invoke(request.origin, granted, true);
			}
			this.pendingPermissionRequests.clear();
		}
	}

	@Override
	public final void onPermissionsResult(Map<String, PermissionRequester.PermissionResult>
			                                      permissionResults) {
		// Image capture needs read, write and camera all granted. A permission missing from the
		// map counts as denied, so a map holding only READ and CAMERA yields false.
		boolean allImagePermissionsGranted = false;
		boolean writePermissionGranted = false;
		boolean readPermissionGranted = false;
		boolean cameraPermissionGranted = false;
		for (String permission : permissionResults.keySet()) {
			switch (permission) {
				case "android.permission.READ_EXTERNAL_STORAGE":
					readPermissionGranted = isPermissionGranted(permissionResults, "android.permission.READ_EXTERNAL_STORAGE");
					break;
				case "android.permission.WRITE_EXTERNAL_STORAGE":
					writePermissionGranted = isPermissionGranted(permissionResults, "android.permission.WRITE_EXTERNAL_STORAGE");
					break;
				case "android.permission.CAMERA":
					cameraPermissionGranted = isPermissionGranted(permissionResults, "android.permission.CAMERA");
					break;
				default:
					Logger.info(this.tag, permission + " cannot be found.");
					break;
			}
		}
		if (readPermissionGranted && writePermissionGranted && cameraPermissionGranted) {
			allImagePermissionsGranted = true;
		}
		// Video capture additionally needs RECORD_AUDIO present and granted.
		boolean allVideoPermissionGranted = hasAllPermissions(permissionResults);
		// The chooser opens whatever the results; denied permissions only drop the matching
		// capture intents, which leaves the plain content picker.
		Intent[] captureIntents = buildCaptureIntents(this.acceptTypes, allImagePermissionsGranted, allVideoPermissionGranted);
		launchFileChooser(captureIntents, this.acceptTypes);
	}

	@Override
	public final void onPermissionRequest(PermissionRequest permissionRequest) {
		super.onPermissionRequest(permissionRequest);
	}

	@Override
	public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
			                                       filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		// Cancel a chooser that is still waiting for a result
		if (this.filePathCallback != null) {
			this.filePathCallback.onReceiveValue(null);
			this.filePathCallback = null;
		}
		this.filePathCallback = filePathCallback;
		this.fileChooserParams = fileChooserParams;
		String[] acceptTypes = fileChooserParams.getAcceptTypes();
		List<String> acceptedTypes = new ArrayList<>();
		for (String type : acceptTypes) {
			if (!(type == null || type.equals(""))) {
				acceptedTypes.add(type);
			}
		}
		if (acceptedTypes.isEmpty()) {
			acceptedTypes.add("*/*");
		}
		this.acceptTypes = acceptedTypes.toArray(new String[0]);
		// Read storage is always requested. Write storage and camera are added only when capture
		// is enabled and an image or video type is accepted, and audio only for video.
		List<String> requestedPermissions = new ArrayList<>();
		requestedPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
		if (acceptsImage(this.acceptTypes) || acceptsVideo(this.acceptTypes)) {
			requestedPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
			requestedPermissions.add("android.permission.CAMERA");
		}
		if (acceptsVideo(this.acceptTypes)) {
			requestedPermissions.add("android.permission.RECORD_AUDIO");
		}
		// With every permission already held, both capture kinds are allowed; otherwise the answer
		// returns through onPermissionsResult under request code 5.
		if (this.permissionManager.hasPermissions(requestedPermissions)) {
			Intent[] captureIntents = buildCaptureIntents(this.acceptTypes, true, true);
			launchFileChooser(captureIntents, this.acceptTypes);
		} else
			this.permissionManager.requestPermissions(requestedPermissions, 5, this);
		// Returning true tells WebView this client will answer filePathCallback.
		return true;
	}

	/**
	 * Returns true only when read, write, camera and audio are all present and granted in the map;
	 * other keys are logged and ignored.
	 */
	private boolean hasAllPermissions(Map<String, PermissionRequester.PermissionResult>
			                                  permissionResults) {
		boolean hasAudioPermission = false;
		boolean allImagePermissionsGranted = false;
		boolean writePermissionGranted = false;
		boolean readPermissionGranted = false;
		boolean cameraPermissionGranted = false;
		for (String permission : permissionResults.keySet()) {
			switch (permission) {
				case "android.permission.READ_EXTERNAL_STORAGE":
					readPermissionGranted = isPermissionGranted(permissionResults, "android.permission.READ_EXTERNAL_STORAGE");
					break;
				case "android.permission.WRITE_EXTERNAL_STORAGE":
					writePermissionGranted = isPermissionGranted(permissionResults, "android.permission.WRITE_EXTERNAL_STORAGE");
					break;
				case "android.permission.CAMERA":
					cameraPermissionGranted = isPermissionGranted(permissionResults, "android.permission.CAMERA");
					break;
				case "android.permission.RECORD_AUDIO":
					hasAudioPermission = isPermissionGranted(permissionResults, "android.permission.RECORD_AUDIO");
					break;
				default:
					Logger.info(this.tag, permission + " cannot be found.");
					break;
			}
		}
		if (readPermissionGranted && writePermissionGranted && cameraPermissionGranted && hasAudioPermission) {
			allImagePermissionsGranted = true;
		}
		return allImagePermissionsGranted;
	}

	private static boolean isPermissionGranted(Map<String, PermissionRequester.PermissionResult> permissionResults, String permission) {
		// A missing key gives null, which is not GRANTED, so absent permissions count as denied.
		return permissionResults.get(permission) == PermissionRequester.PermissionResult.GRANTED;
	}

	/**
	 * Wraps a GET_CONTENT picker for openable content in a system chooser. The accepted MIME types
	 * go in as an extra, and the capture intents are offered beside the picker.
	 */
	private void launchFileChooser(Intent[] intents, String[] strings) {
		Intent getContent = ActivityHelper.createIntent("android.intent.action.GET_CONTENT");
		getContent.addCategory("android.intent.category.OPENABLE");
		getContent.setType(TextUtils.join(" ", strings));
		getContent.setType("*/*");
		getContent.putExtra("android.intent.extra.MIME_TYPES", strings);
		Intent chooserIntent = ActivityHelper.createIntent("android.intent.action.CHOOSER");
		chooserIntent.putExtra("android.intent.extra.INTENT", getContent);
		chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
		// If the chooser cannot be started, the page gets null at once so its file input is not
		// left waiting.
		if (!this.intentLauncher.startActivityForResult(chooserIntent, this)) {
			this.filePathCallback.onReceiveValue(null);
			this.filePathCallback = null;
		}
	}

	private boolean acceptsType(String mediaType, String[] acceptTypes) {
		if (this.fileChooserParams.isCaptureEnabled()) {
			boolean found;
			for (String type : acceptTypes) {
				found = type.startsWith(mediaType) || type.equals("*/*") || type.equals("*");
				if (found) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean acceptsVideo(String[] acceptTypes) {
		return acceptsType("video", acceptTypes);
	}

	private boolean acceptsImage(String[] acceptTypes) {
		return acceptsType("image", acceptTypes);
	}

	/**
	 * Returns null when the file helper throws, which makes buildCaptureIntents skip that capture
	 * kind.
	 */
	private File createTempFile(String dir, String prefix, String suffix) {
		try {
			return this.fileFactory.createFile(prefix, suffix, dir);
		} catch (IOException e) {
			Logger.error(this.tag, "Unable to create File", false);
			return null;
		}
	}

	/**
	 * Returns null and records nothing when no activity handles the action. Otherwise the file's
	 * path is remembered with a "file:" prefix and passed as the capture output.
	 */
	private Intent createCaptureIntent(String action, File file) {
		Intent captureIntent = ActivityHelper.createIntent(action);
		if (captureIntent.resolveActivity(this.context.getPackageManager()) == null) {
			return null;
		}
		this.tempFilePaths.add("file:" + file.getAbsolutePath());
		captureIntent.putExtra("output", Uri.fromFile(file));
		return captureIntent;
	}

	/**
	 * Builds up to two intents, image first and then video. Each needs its permission flag, an
	 * accepted type, a created file and a resolvable activity. An empty array still opens the
	 * plain picker.
	 */
	private Intent[] buildCaptureIntents(String[] acceptTypes, boolean allImagePermissionsGranted, boolean allVideoPermissionGranted) {
		List<Intent> capturingIntents = new ArrayList<>();
		if (allImagePermissionsGranted && acceptsImage(acceptTypes)) {
			File imageFile = createTempFile(Environment.DIRECTORY_PICTURES, "JPEG_", "jpg");
			if (imageFile != null) {
				Intent imageCaptureIntent = createCaptureIntent("android.media.action.IMAGE_CAPTURE", imageFile);
				if (imageCaptureIntent != null) {
					capturingIntents.add(imageCaptureIntent);
				}
			}
		}
		if (allVideoPermissionGranted && acceptsVideo(acceptTypes)) {
			File videoFile = createTempFile(Environment.DIRECTORY_MOVIES, "VID_", "mp4");
			if (videoFile != null) {
				Intent videoCaptureIntent = createCaptureIntent("android.media.action.VIDEO_CAPTURE", videoFile);
				if (videoCaptureIntent != null) {
					capturingIntents.add(videoCaptureIntent);
				}
			}
		}
		Intent[] capturingIntentsArray = new Intent[capturingIntents.size()];
		for (int i = 0; i < capturingIntents.size(); i++) {
			capturingIntentsArray[i] = capturingIntents.get(i);
		}
		return capturingIntentsArray;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent, boolean newIntent) {
		// Only a new result for an open chooser is passed back; the cleanup below runs in every
		// case.
		if (newIntent && this.filePathCallback != null) {
			Uri[] result;
			if (intent == null || intent.getData() == null) {
				// No picked content: fall back to a non-empty file written by a capture app
				result = null;
				// Checks every capture file and keeps the last non-empty one; if none has content
				// the page gets null, the same as a cancelled pick.
				for (String path : this.tempFilePaths) {
					result = (path == null || this.fileFactory.getFileSize(stripFilePrefix(path)) <= 0)
							? result : new Uri[]{Uri.parse(path)};
				}
			} else {
				String dataString = intent.getDataString();
				// A picked item's data string becomes the single result.
				result = dataString != null ? new Uri[]{Uri.parse(dataString)} : null;
			}
			this.filePathCallback.onReceiveValue(result);
		}
		// Remove capture files that stayed empty
		for (String path : this.tempFilePaths) {
			if (path != null) {
				String fileName = stripFilePrefix(path);
				// Only files of size 0 are removed; a failed delete is logged and the loop goes
				// on.
				if (this.fileFactory.getFileSize(fileName) == 0L && !new File(fileName).delete()) {
					Logger.error(this.tag, "file could not be deleted: " + String.valueOf(path), false);
				}
			}
		}
		// Clearing the paths and callback and unregistering the listener ends this chooser, so the
		// next onShowFileChooser starts clean.
		this.tempFilePaths.clear();
		this.filePathCallback = null;
		this.resultDispatcher.removeListener(this);
	}

	private static String stripFilePrefix(String filePath) {
		// Removes every "file:" occurrence, so "file:/data/x.jpg" becomes "/data/x.jpg".
		return filePath.startsWith("file:") ? filePath.replace("file:", "") : filePath;
	}
}
