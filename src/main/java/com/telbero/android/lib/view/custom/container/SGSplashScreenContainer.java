package com.telbero.android.lib.view.custom.container;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.log.Logger;

/**
 * The splash screen over the main screen while the app starts: a web view with the page that a
 * "setSplashScreen" command stored for the next start.
 */
public class SGSplashScreenContainer extends FrameLayout {

	/** The key under which the page cache keeps the splash screen's page. */
	public static final String CACHE_KEY = "splashScreenSource";

	public String tag = getClass().getSimpleName();
	public SGWebView webView;
	public PageCache pageCache;
	public Activity activity;
	/**
	 * This starts true, so the splash counts as shown from construction on.
	 */
	public boolean splashVisible = true;

	public SGSplashScreenContainer(Context context) {
		super(context);
		// The context must be an Activity; any other context throws ClassCastException here.
		this.activity = (Activity) context;
	}

	public SGSplashScreenContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
	}

	/**
	 * Shows the splash screen in front of everything.
	 */
	public void prepare() {
		setVisibility(View.VISIBLE);
		// Alpha goes back to 1, so a container faded earlier shows fully again.
		setAlpha(1f);
		// Bringing the container to the front keeps it above views added after it.
		bringToFront();
	}

	public void show() {
		// Appear events are sent only once the container is visible, and always as not animated.
		prepare();
		if (webView != null) {
			webView.getEventCallHelper().viewWillAppear(false, false);
			webView.getEventCallHelper().viewDidAppear(false, false);
		}
	}

	/**
	 * Stores the page to show as the splash screen from the next start on.
	 */
	public void setSplashScreen(SGWebView sourceView, String src) {
		// pageCache must be assigned before this is called.
		Logger.verbose(tag, "setSplashScreen: " + src);
		// The cache takes no nulls; 0 keeps the entry without expiry.
		pageCache.writeSetPageEntry(CACHE_KEY, new CacheEntry(src, "", "", 0));
	}
}
