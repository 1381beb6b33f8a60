package com.telbero.android.lib.view.custom.layer;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * A layer over the main screen, made from a layout; the {@link LayerManager} puts it on the screen,
 * activates it and takes it off when it is dismissed.
 */
public abstract class BaseLayer {

	protected String tag = getClass().getSimpleName();
	protected SGActivityAbstract activity;
	protected View rootView;
	protected boolean entering = false;
	protected boolean exiting = false;
	protected Animation viewEnterAnimation;
	protected Animation viewExitAnimation;

	public BaseLayer(SGActivityAbstract activity, int layoutId) {
		this.activity = activity;
		this.rootView = View.inflate(activity, layoutId, null);
		// Starts invisible, so nothing shows before show() runs once the content is ready.
		this.rootView.setVisibility(View.INVISIBLE);
	}

	public SGActivityAbstract getActivity() {
		return activity;
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Called once the layer is on the screen.
	 */
	public void activate() {
		// The animations are loaded here, not in the constructor, so they are null until activate
		// runs; a subclass using them in show must be activated first.
		viewEnterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_in);
		viewExitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_out);
	}

	/**
	 * Shows the layer once its content, here the given web view, is ready.
	 */
	public void show(SGWebView view) {
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * The layer's web view has loaded: the layer shows.
	 */
	public void onLoad(SGWebView webView) {
		show(webView);
	}

	public void hide() {
	}

	/**
	 * Takes the layer off the screen at once.
	 */
	public void dismiss() {
		// A layer never added to a view has no parent; it is still taken from the LayerManager.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		LayerManager.getInstance().removeLayer(this);
	}

	public abstract boolean isModal();
}
