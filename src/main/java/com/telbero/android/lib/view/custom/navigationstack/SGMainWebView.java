/*
 * Main page web view that forwards page commands, such as navigation events, navigation bar
 * parameters, pull-to-refresh and flag changes, to a single MainContentCommandListener, and paints
 * a white default background.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.telbero.android.lib.controller.listener.MainContentCommandListener;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

public class SGMainWebView extends SGWebView {
	/**
	 * Receiver of every forwarded command; it stays null until set.
	 */
	private MainContentCommandListener // listener
		mainContentCommandListener;

	public SGMainWebView(Context context) {
		super(context);
	}
	
	public SGMainWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SGMainWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setDefaultBackgroundColor () {
		this.setBackgroundColor(Color.WHITE);
	}
	
	@Override
	public final void onDisallowPullToRefreshReceived (String disallowPullToRefresh) {
		// refresh is turned off only when the attribute is the JSON string "1"
		this.mainContentCommandListener.setRefreshEnabled(!"\"1\"".equals(disallowPullToRefresh));
	}

	/**
	 * Must be set before the pull-to-refresh attribute, events or flag changes arrive; all of them
	 * dereference this listener.
	 */
	public void setMainContentCommandListener (MainContentCommandListener mainContentCommandListener) {
		this.mainContentCommandListener = mainContentCommandListener;
	}
	
	@Override
	public void setNavigationBarParams (String title, JSONObject json) {
		this.mainContentCommandListener.setNavigationBarParams(title, json);
	}

	@Override
	public final void handleSgEvent (String src, String title, String previewSrc, JSONObject previewParams, JSONObject navigationBarParams) {
		// Passes all five event values through unchanged.
		this.mainContentCommandListener.onNavigationEvent(src, title, previewSrc, previewParams, navigationBarParams);
	}
	
	@Override
	public final void onFlagChanged (boolean authenticated) {
		// Pull-to-refresh is enabled only while authenticated is true.
		this.mainContentCommandListener.setRefreshEnabled(authenticated);
	}
}
