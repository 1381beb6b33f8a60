/*
 * Hosts the navigation bar's web view for one navigation stack and forwards bar items, title
 * content, page progress and visibility events to it. Each forwarding call does nothing until
 * readBundle has made a web view. Visibility is tracked twice: animateVisibility sets the view's
 * visibility and refreshes the stack's margins, while setIsVisible sets the flag that
 * getContainerHeight reads, so callers must keep both in step.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.navigation.NavigationStack;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The navigation bar above the pages of a navigation stack: a web view that gets the bar items and
 * the page state of its stack as events.
 */
public class SGNavigationBarContainer extends FrameLayout {

	private String tag = getClass().getSimpleName();
	private NavigationStack navigationStack;
	private SGWebView webView;
	/**
	 * Starts false, so the bar reserves no height until setIsVisible(true) is called, whatever the
	 * view's own visibility is.
	 */
	private boolean visible = false;

	public SGNavigationBarContainer(Context context) {
		super(context);
	}

	public SGNavigationBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNavigationStack(NavigationStack navigationStack) {
		this.navigationStack = navigationStack;
	}

	public SGWebView getWebView() {
		return webView;
	}

	/**
	 * Loads the bar's page ("src") in a new web view, replacing an earlier one.
	 */
	public void readBundle(Bundle bundle) {
		String src = bundle.getString("src");
		AppController appController = TelberoApplication.getCurrentActivity().appController;
		// A second readBundle destroys the previous bar's web view before creating a new one, so
		// this container never holds two.
		if (webView != null) {
			removeView(webView);
			webView.destroyWebView();
		}
		webView = appController.webViewRegistry.createWebView("navigationBar", src);
		// The stack target is applied only here, so setNavigationStack must be called before
		// readBundle for the bar to address its stack.
		if (navigationStack != null) {
			webView.setNavigationStackTarget(navigationStack.getName());
		}
		addView(webView);
		appController.contentLoader.loadPageSource(webView, src);
		Logger.verbose(tag, "navigation bar src: " + src);
	}

	public void setIsVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Shows or hides the bar, with the given animation unless it is -1.
	 */
	public void animateVisibility(boolean visible, int animation) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
		// -1 means no animation; any other value is loaded as an animation resource id.
		if (animation != -1) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), animation));
		}
		// Margins refresh after the visibility change and are skipped when no stack was set.
		if (navigationStack != null) {
			navigationStack.refreshMargins();
		}
	}

	/** The height that the pages leave free for the bar: 0 while it is hidden. */
	public int getContainerHeight() {
		// Needs both the flag and a web view: visible with no web view still gives 0, and visible
		// with a 56 px bar gives 56.
		return visible && webView != null ? getHeight() : 0;
	}

	public void onShow() {
		if (webView != null) {
			webView.getEventCallHelper().viewWillAppear(false, false);
		}
	}

	public void onHide() {
		if (webView != null) {
			webView.getEventCallHelper().viewDidAppear(false, false);
		}
	}

	public void onPause() {
		if (webView != null) {
			webView.getEventCallHelper().viewWillDisappear(false, false);
		}
	}

	public void onStop() {
		if (webView != null) {
			webView.getEventCallHelper().viewDidDisappear(false, false);
		}
	}

	public void setItems(JSONArray items) {
		if (webView != null) {
			webView.getEventCallHelper().updateNavigationBar(items);
		}
	}

	/**
	 * Sends an empty array rather than nothing, so the page still receives an update, one with no
	 * items.
	 */
	public void clearItems() {
		setItems(new JSONArray());
	}

	public void setBarAlpha(float alpha) {
		setAlpha(alpha);
	}

	public void setTitle(String title, String subtitle, boolean fullSize, boolean showTitleLogo, int transition) {
		if (webView != null) {
			JSONObject content = new JSONObject();
			try {
				// org.json removes a key whose value is null, so a null title or subtitle is
				// absent from the content rather than present as null.
				content.put("title", title).put("subtitle", subtitle).put("fullSize", fullSize)
					.put("showTitleLogo", showTitleLogo).put("transition", transition);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			webView.getEventCallHelper().updateTemplateContent(content);
		}
	}

	public void refresh() {
		if (webView != null) {
			webView.refreshActualContent();
		}
	}

	public void beginPageProgress() {
		if (webView != null) {
			webView.getEventCallHelper().beginPageProgress();
		}
	}

	public void updatePageProgressInfo(String title, String url, boolean isSecure, boolean isTrusted, int historySize) {
		if (webView != null) {
			webView.getEventCallHelper().updatePageProgressInfo(title, url, isSecure, isTrusted, historySize);
		}
	}

	public void updatePageProgress(float progress) {
		if (webView != null) {
			webView.getEventCallHelper().updatePageProgress(progress);
		}
	}

	public void endPageProgress() {
		if (webView != null) {
			webView.getEventCallHelper().endPageProgress();
		}
	}
}
