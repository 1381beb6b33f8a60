/*
 * Hosts the menu bar's web view and shows or hides the container with an optional fade or slide.
 * After each change the tab controller refreshes the page margins, which read getContainerHeight.
 * show and hide send appear or disappear events only after readBundle has created the web view,
 * and release destroys the web view and returns to that state.
 */
package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * The menu bar below the pages: a web view that slides or fades in and out; the pages' margins
 * follow it.
 */
public class SGMenuBarContainer extends FrameLayout {

	private final TabController tabController;
	private SGWebView webView;

	public SGMenuBarContainer(Context context, TabController tabController) {
		super(context);
		this.tabController = tabController;
	}

	public SGWebView getWebView() {
		return webView;
	}

	/**
	 * Loads the menu bar's page ("src").
	 */
	public void readBundle(Bundle bundle) {
		String src = bundle.getString("src");
		AppController appController = TelberoApplication.getCurrentActivity().appController;
		// The web view comes from the current activity's app controller, not from the context
		// passed to the constructor.
		webView = appController.webViewRegistry.createWebView("menuBar", src);
		addView(webView);
		appController.contentLoader.loadPageSource(webView, src);
	}

	public void show(String animation) {
		setVisibility(View.VISIBLE);
		// Only "fade" or "slide", in any letter case, starts an animation, yet the events report
		// an animated change for any non-null name.
		animate(animation, AppResources.AnimationIds.sg_fade_in, AppResources.AnimationIds.sg_push_up_in);
		if (webView != null) {
			webView.getEventCallHelper().viewWillAppear(animation != null, false);
			webView.getEventCallHelper().viewDidAppear(animation != null, false);
		}
		// Margins refresh after the visibility change, so getContainerHeight already reflects the
		// new state.
		tabController.refreshAllMargins();
	}

	public void hide(String animation) {
		animate(animation, AppResources.AnimationIds.sg_fade_out, AppResources.AnimationIds.sg_slide_out_to_bottom);
		setVisibility(View.GONE);
		if (webView != null) {
			webView.getEventCallHelper().viewWillDisappear(animation != null, false);
			webView.getEventCallHelper().viewDidDisappear(animation != null, false);
		}
		tabController.refreshAllMargins();
	}

	private void animate(String animation, int fade, int slide) {
		if ("fade".equalsIgnoreCase(animation)) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), fade));
		} else if ("slide".equalsIgnoreCase(animation)) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), slide));
		}
	}

	/** The height that the pages leave free for the bar: 0 while it is hidden. */
	public int getContainerHeight() {
		// A shown bar 120 px tall frees 120 px, while GONE or INVISIBLE both give 0.
		return getVisibility() == View.VISIBLE ? getHeight() : 0;
	}

	public void release() {
		if (webView != null) {
			removeView(webView);
			webView.destroyWebView();
			webView = null;
		}
	}
}
