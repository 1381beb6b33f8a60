/*
 * Base frame layout for one page of a navigation stack, holding its main web view, page source,
 * and navigation bar title and parameters. Appear and disappear events are forwarded to the web
 * view's event helper only while the container is not released and the web view and helper exist;
 * otherwise a warning is logged. Close requests, visibility notices and bar updates go back to the
 * assigned navigation stack, so setNavigationStack must be called before any of them arrive.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.ContainerVisibilityListener;
import com.telbero.android.lib.controller.listener.MainContentCommandListener;
import com.telbero.android.lib.controller.navigation.NavigationStack;
import com.telbero.android.lib.controller.webview.javascript.layout.MainContentMarginListener;
import com.telbero.android.log.Logger;

import org.json.JSONObject;

public abstract class SGMainViewContainer extends FrameLayout
	implements ContainerVisibilityListener, MainContentCommandListener, MainContentMarginListener, CloseViewListener {
	/**
	 * Once true, the four appear and disappear events are dropped with a warning instead of
	 * reaching the web view.
	 */
	protected boolean released = false;
	protected String pageSource;
	protected String targetTab;
	protected NavigationStack navigationStack;
	protected SGMainWebView mainWebView;
	protected Context context;
	protected View view;
	protected String navigationBarTitle;
	protected JSONObject navigationBarParams;
	private String tag = this.getClass().getSimpleName();

	public SGMainViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SGMainViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SGMainViewContainer(Context context) {
		super(context);
	}

	public String getPageSource() {
		return pageSource;
	}

	public abstract boolean isBlocking ();

	public abstract void prepare ();

	public abstract void release ();

	/**
	 * Reads the "src" and "targetTab" keys; a null bundle leaves both fields unchanged.
	 */
	public void readBundle (Bundle bundle) {
		if (bundle != null) {
			pageSource = bundle.getString("src");
			targetTab = bundle.getString("targetTab");
		}
	}

	@Override
	public abstract void setWebViewMargins ();

	public final void viewWillAppear (boolean animated, boolean withinClickHandler) {
		if (!released && mainWebView != null && mainWebView.getEventCallHelper() != null) {
			mainWebView.getEventCallHelper().viewWillAppear(animated, withinClickHandler);
		} else {
			Logger.warning(tag, "Cannot execute event: viewWillAppear. Resources are released.", true);
		}
	}

	/**
	 * Besides sending the event, gives the web view input focus once it has appeared.
	 */
	public final void viewDidAppear (boolean animated, boolean withinClickHandler) {
		if (!released && mainWebView != null && mainWebView.getEventCallHelper() != null) {
			mainWebView.getEventCallHelper().viewDidAppear(animated, withinClickHandler);
			mainWebView.requestFocus();
		} else {
			Logger.warning(tag, "Cannot execute event: viewDidAppear. Resources are released.", true);
		}
	}

	public final void viewWillDisappear (boolean animated, boolean withinClickHandler) {
		if (!released && mainWebView != null && mainWebView.getEventCallHelper() != null) {
			mainWebView.getEventCallHelper().viewWillDisappear(animated, withinClickHandler);
		} else {
			Logger.warning(tag, "Cannot execute event: viewWillDisappear. Resources are released.", true);
		}
	}

	public final void viewDidDisappear (boolean animated, boolean withinClickHandler) {
		if (!released && mainWebView != null && mainWebView.getEventCallHelper() != null) {
			mainWebView.getEventCallHelper().viewDidDisappear(animated, withinClickHandler);
		} else {
			Logger.warning(tag, "Cannot execute event: viewDidDisappear. Resources are released.", true);
		}
	}

	/**
	 * Falls back to 1 when no web view exists.
	 */
	protected int getMainWebViewNativeHistorySize () {
		return (mainWebView != null) ? mainWebView.getNativeHistorySize() : 1;
	}

	public SGMainWebView getMainWebView () {
		return mainWebView;
	}

	public void setNavigationStack (NavigationStack stack) {
		this.navigationStack = stack;
	}

	/**
	 * Returns false when there is no web view or its history has no earlier page, leaving back
	 * navigation to the caller.
	 */
	public final boolean goBack () {
		if (mainWebView != null && mainWebView.canGoBack()) {
			mainWebView.goBack();
			return true;
		}

		return false;
	}

	public String getNavigationBarTitle () {
		return navigationBarTitle;
	}

	public JSONObject getNavigationBarParams () {
		return navigationBarParams;
	}

	@Override
	public final void notifyVisible () {
		navigationStack.fadeNavigationBar(this);
	}

	/**
	 * The page asked to close its view: it leaves its navigation stack.
	 */
	@Override
	public final void onCloseView () {
		navigationStack.removePage(this);
	}

	@Override
	public final void setNavigationBarParams (String title, JSONObject json) {
		// A null argument keeps the previous value. For example, title "Inbox" with null json
		// updates only the title, and the stack refreshes the bar either way.
		navigationBarTitle = title == null ? navigationBarTitle : title;
		navigationBarParams = json == null ? navigationBarParams : json;
		navigationStack.fadeNavigationBar(this);
	}
}
