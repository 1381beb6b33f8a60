/*
 * Turns page commands into BridgeCall objects and posts each one on the bus wrapped in a
 * CrashLogEvent, which CrashLogSubscriber then reports as a debug message. Each command method
 * builds a fresh parameter map, so calls share no state beyond the bus.
 */
package com.telbero.android.log.bridge;

import com.telbero.android.core.event.AppSettings;

import java.util.HashMap;
import java.util.Map;

public final class WebBridge {

	private final AppSettings bus;

	public WebBridge(AppSettings bus) {
		this.bus = bus;
	}

	public final void replacePage(String src, String title, String previewSrc, boolean nonUserInteractionViewChange,
	                              String fromWebView) {
		Map<String, Object> params = new HashMap<>();
		params.put("src", src);
		params.put("title", title);
		params.put("previewSrc", previewSrc);
		params.put("nonUserInteractionViewChange", nonUserInteractionViewChange);
		params.put("fromWebView", fromWebView);

		dispatch(new BridgeCall("replacePage", params));
	}

	public final void setPage(String pageId, String baseUrl, Double maxAge, String sessionId) {
		Map<String, Object> params = new HashMap<>();
		params.put("pageId", pageId);
		params.put("baseUrl", baseUrl);
		params.put("maxAge", maxAge);
		// cacheOnly is always false here, and the sessionId argument is stored under the key
		// fromWebView.
		params.put("cacheOnly", false);
		params.put("fromWebView", sessionId);

		dispatch(new BridgeCall("setPage", params));
	}

	public final void openScanner(String src, Map<String, Object> modes, String previewSrc) {
		Map<String, Object> params = new HashMap<>();
		params.put("src", src);
		params.put("modes", modes);
		params.put("fromWebView", previewSrc);

		dispatch(new BridgeCall("openScanner", params));
	}

	public final void sendAction(String name) {
		// An action carries an empty map, so sendAction("close") is reported as close->{}.
		dispatch(new BridgeCall(name, new HashMap<String, Object>()));
	}

	/**
	 * Every command method funnels through here, so each bridge call becomes exactly one bus post.
	 */
	public final void dispatch(BridgeCall call) {
		CrashLogEvent event = new CrashLogEvent(call);
		bus.post(event);
	}
}
