/*
 * Shows web content as a modal notification that slides or fades over the activity, placed just
 * below the status bar. The constructor positions the content wrapper by layer type, takes a web
 * view (from the layer manager's per-URL cache when a URL is given, or a new one otherwise) and
 * attaches it. activate then loads the URL, inline HTML or a special URL through the content
 * loader, and builds the animations. show plays the enter animation and may start an auto-dismiss
 * timer, while hide plays the exit animation, whose end calls dismiss. While an enter or exit
 * animation runs, activate or hide respectively dismisses at once instead.
 */
package com.telbero.android.lib.view.custom.layer;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.util.StringUtils;
import com.telbero.android.lib.util.UrlUtil;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.listener.WebViewListener;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.log.Logger;

import org.json.JSONObject;

/**
 * Represents a notification layer.
 */
public final class NotificationLayer extends BaseLayer implements WebViewListener {
	// object attributes
	private String url;
	/**
	 * Inline HTML, loaded only together with a non-blank baseUrl.
	 */
	private String content;
	/**
	 * Chooses both the wrapper's placement and the animation pair. Values 1 to 5 are handled; any
	 * other value keeps only the top margin and uses fades.
	 */
	private int layerType;
	private JSONObject eventParams;
	private String baseUrl;
	private SGWebView webView;
	private ViewGroup contentWrapper;
	/**
	 * Multiplier on the 300 ms base animation duration; values of zero or below keep the base.
	 */
	private float animationScale = -1;
	/**
	 * Seconds before the layer hides itself after show; zero or below disables the timer.
	 */
	private float autoDismissSeconds = -1;
	/**
	 * Kept so a later show or dismiss can cancel a pending countdown.
	 */
	private CountDownTimer autoDismissTimer;
	private Animation enterAnimation;
	private Animation exitAnimation;

	public NotificationLayer(SGActivityAbstract activity, int layerType, String url, String content,
		JSONObject eventParams, String baseUrl, float autoDismissSeconds, float animationScale) {
		super(activity, AppResources.LayoutIds.sg_layer_notification);
		this.layerType = layerType;
		this.url = url;
		this.content = content;
		this.eventParams = eventParams;
		this.baseUrl = baseUrl;
		this.autoDismissSeconds = autoDismissSeconds;
		this.animationScale = animationScale;
		// The wrapper's layout parameters are cast to RelativeLayout parameters below, so the
		// layout must place it in a RelativeLayout.
		this.contentWrapper = (ViewGroup) rootView.findViewById(AppResources.ViewIds.rlContentWrapper);
		// get status bar height
		int nResultId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = 0;
		if (nResultId > 0) // if result:
			statusBarHeight = //
				this.activity.getResources().getDimensionPixelSize(nResultId);
		// set top margin as status bar height
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.contentWrapper.getLayoutParams();
		params.topMargin = statusBarHeight;
		// set correct gravity
		switch (this.layerType) {
			case 1:
			case 2:
			case 3:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 4:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
			case 5:
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				break;
				
		}
		Logger.verbose(this.tag, "setTopMarginAsStatusBarLength: " + params.topMargin);
		// set webView
		LayerManager layerManager = LayerManager.getInstance();
		if (this.url != null) { // if url -> get webview
			// The cache lives in the shared layer manager, so layers for the same URL reuse one
			// web view.
			this.webView = layerManager.cache.get(this.url);
			if (this.webView == null) { // if no webview created yet:
				this.webView = this.activity.appController.webViewRegistry//
					.createWebView("notification", this.url);
				if (!layerManager.cache.containsKey(this.url)) // if webview not in layerManager
					layerManager.cache.put(this.url, this.webView);
				// set close listener
				this.webView.setCloseViewListener(layerManager);
			}
		} else { // no url -> a web view of its own for the content
			// Without a URL each layer builds its own uncached view, filled from content in
			// activate.
			this.webView = this.activity.appController.webViewRegistry.createWebView("notification", null);
			this.webView.setCloseViewListener(layerManager);
		}
		// if webView still attached to a parent: detach it
		if (this.webView.getParent() != null)
			((ViewGroup) this.webView.getParent()).removeView(this.webView);
		if (this.webView.getParent() == null) // if no parent:
			contentWrapper.addView(this.webView);
	}
	/**
	 * Function, that sets up all animations to enter and exit.
	 */
	private void setUpAnimations() {
		// default duration
		double durationFactor = 1;
		Logger.verbose(this.tag, "setUpAnimations");
		// if animationScale is provided and not 0:
		if (this.animationScale > 0) durationFactor = this.animationScale < 0 ? durationFactor : this.animationScale;
		// Type 4 enters by pushing up and leaves by pulling down; type 5 enters by pulling down
		// and leaves by pushing up.
		switch (this.layerType) {
			case 1:
				this.enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_in);
				this.exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_out);
				break;
			case 2:
				this.enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_slide_in_left);
				this.exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_slide_out_right);
				break;
			case 3:
				this.enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_in);
				this.exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_out);
				break;
			case 4:
				this.enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_push_up_in);
				this.exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_out);
				break;
			case 5:
				this.enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_pull_down_in);
				this.exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_push_up_out);
				break;
			
			default:
				this.enterAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_in);
				this.exitAnimation = AnimationUtils.loadAnimation(activity, AppResources.AnimationIds.sg_fade_out);
		}
		// set duration:
		long animationDuration = (long) (durationFactor * 300.0);
		Logger.verbose(this.tag, "set animationDuration: " + animationDuration);
		this.enterAnimation.setDuration(animationDuration);
		this.exitAnimation.setDuration(animationDuration);
		// The inherited root view animations play alongside the wrapper's, so they get the same
		// length and both finish together.
		this.viewEnterAnimation.setDuration(animationDuration);
		this.viewExitAnimation.setDuration(animationDuration);
		// set EnterAnimationListener:
		this.enterAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
				Logger.verbose(NotificationLayer.this.tag, "onAnimationStart/Enter");
				NotificationLayer.this.entering = true;
			}
			
			@Override
			public final void onAnimationRepeat(Animation animation) {}
			
			@Override
			public final void onAnimationEnd(Animation animation) {
				Logger.verbose(NotificationLayer.this.tag, "onAnimationEnd/Enter");
				// Posting defers the appear event and the reset of entering to a later message
				// loop pass, after this animation callback returns.
				new Handler().post(new Runnable() { // set correct state of view
					@Override
					public final void run() {
						NotificationLayer.this.webView.getEventCallHelper().viewDidAppear(true, false);
						// end animation
						NotificationLayer.this.entering = false;
					}
				});
			}
		});
		// set ExitAnimationListener:
		this.exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
				NotificationLayer.this.exiting = true;
				Logger.verbose(NotificationLayer.this.tag, "onAnimationStart/Exit");
			}
			
			@Override
			public final void onAnimationRepeat(Animation animation) {}
			
			@Override
			public final void onAnimationEnd(Animation animation) {
				Logger.verbose(NotificationLayer.this.tag, "onAnimationEnd/Exit");
				// The exit end reports the disappear event first, then dismisses, which removes
				// the web view from its parent and cancels the timer.
				new Handler().post(new Runnable() { // set correct state of view
					@Override
					public final void run() {
						if (NotificationLayer.this.webView != null) // if webView:
							NotificationLayer.this.webView//
								.getEventCallHelper().viewDidDisappear(true, false);
						// dismiss
						NotificationLayer.this.dismiss();
						// end animation
						NotificationLayer.this.exiting = false;
					}
				});
			}
		});
	}
	@Override
	public final void show(SGWebView view) {
		// enterAnimation is built only by setUpAnimations, so show does nothing until activate has
		// run; finishing activities are skipped too.
		if (view == null || this.enterAnimation == null || this.viewEnterAnimation == null || this.activity == null
			|| this.activity.isFinishing()) return;
		// Asks the page for its height and background color before it becomes visible.
		view.getJavascriptCallHelper().queryHeight();
		view.getJavascriptCallHelper().queryBackgroundColor();
		// set correct state of view
		view.getEventCallHelper().viewWillAppear(true, false);
		this.rootView.setVisibility(View.VISIBLE);
		// start animation
		this.contentWrapper.startAnimation(this.enterAnimation);
		this.rootView.startAnimation(this.viewEnterAnimation);
		// if enabled:
		boolean autoDismiss = this.autoDismissSeconds > 0;
		if (autoDismiss) {
			// get milliseconds
			long millisInFuture = (long) (this.autoDismissSeconds * 1000);
			long countDownInterval = 1 + millisInFuture;
			// start timer
			if (this.autoDismissTimer != null) { // if already existing:
				// cancel auto dismiss
				this.autoDismissTimer.cancel();
				this.autoDismissTimer = null;
			}
			this.autoDismissTimer = new CountDownTimer(millisInFuture, countDownInterval) {
				@Override
				public final void onTick(long millisUntilFinished) {}
				
				@Override
				public final void onFinish() {
					// The timer may fire after the activity has gone, so it hides only while the
					// activity is still alive.
					if (NotificationLayer.this.activity == null) // if no activity:
						return;
					if (NotificationLayer.this.activity.isFinishing()) return;
					Logger.verbose(NotificationLayer.this.tag, "timer finished");
					NotificationLayer.this.hide();
				}
			}.start();
		}
		// if JSONObject existing:
		if (this.eventParams != null) view.getEventCallHelper().updateTemplateContent(this.eventParams);
	}
	@Override
	public final void activate() {
		super.activate();
		// A layer activated during its enter animation, or on a finishing activity, is dismissed
		// without loading anything.
		if (this.entering || this.activity.isFinishing()) { // if currently animating or activity finishing:
			this.dismiss();
			return;
		}
		// if webView created:
		if (this.webView != null) this.webView.addListener(this);
		// if url can be loaded directly:
		if ( !UrlUtil.isSpecialUrl(this.url)) {
			// if content and baseUrl given:
			boolean loadingContent = true;
			// Inline content is used only when both content and baseUrl are non-blank. For
			// example, content with a blank baseUrl falls through to loading url, and nothing
			// loads when url is blank as well.
			String[] valuesToCheck = {this.content, this.baseUrl};
			for (int i = 0; i < valuesToCheck.length; i++ )
				if ( !StringUtils.isNotBlank(valuesToCheck[i])) {
					loadingContent = false;
					break;
				}
			// if loading content:
			if (loadingContent) {
				Logger.verbose(this.tag, "load site with baseUrl: '" + this.baseUrl + "' and content: '" + this.content
					+ "'");
				this.webView.loadDataWithBaseURL(this.baseUrl, this.content, "text/html", "utf-8", null);
			} else if (StringUtils.isNotBlank(this.url)) // if url:
				this.webView.loadUrl(this.url);
		} else {
			// let the web view controller handle the url
			this.activity.appController.contentLoader//
				.loadPageSource(this.webView, this.url);
		}
		// setup animations
		this.setUpAnimations();
	}
	@Override
	public final void hide() {
		super.hide();
		// if already animating or activity finishing:
		if (this.exiting || this.activity.isFinishing()) {
			// call dismissLayer() without animation
			this.dismiss();
			return;
		}
		// if view created:
		if (this.webView != null)
			// set correct state of view
			this.webView//
				.getEventCallHelper().viewWillDisappear(true, false);
		// if contentWrapper created:
		if (this.contentWrapper != null) {
			// start animation
			Logger.verbose(this.tag, "startAnimation/Exit");
			// if no exit animation existing:
			if (this.exitAnimation == null) this.setUpAnimations();
			this.contentWrapper.startAnimation(this.exitAnimation);
			this.rootView.startAnimation(this.viewExitAnimation);
		}
	}
	@Override
	public final void dismiss() {
		// Repeated calls find the web view already detached and the timer already null, so only
		// the superclass call and the log repeat.
		super.dismiss();
		// log
		Logger.verbose(this.tag, "call dismissLayer()");
		// if parent existing: remove from parent
		if (this.webView.getParent() != null) ((ViewGroup) this.webView.getParent()).removeView(this.webView);
		// dismiss timer
		if (this.autoDismissTimer != null) {
			Logger.verbose(this.tag, "cancel timer");
			this.autoDismissTimer.cancel();
			this.autoDismissTimer = null;
		}
	}
	@Override
	public final boolean isModal() {
		// Always modal, whatever the layer type.
		return true;
	}
}
