package com.telbero.android.lib.controller.navigation;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.util.StringUtils;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.menubar.MenuBarController;
import com.telbero.android.lib.controller.menubar.MenuBarFactory;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;
import com.telbero.android.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The responsibility of a {@link TabManager} instance is to manage and provide the various {@link NavigationStack}s present on
 * this implementation of a mobile apps.
 */
public final class TabManager implements TabController {

	/**
	 * The name of this log messages' tag.
	 */
	private String logTag = this.getClass()
		.getSimpleName();

	/**
	 * The layout holding the views of the stacks.
	 */
	private FrameLayout container;

	/**
	 * The navigation stacks by tab name.
	 */
	private Map<String, NavigationStack> stacks;

	/**
	 * The owning activity.
	 */
	private Activity activity;

	/**
	 * The previously shown tabs, most recent first.
	 */
	private Stack<String> tabHistory;

	private KeyboardController keyboardController;

	/**
	 * The {@link ViewEventBroadcaster} instance.
	 */
	private ViewEventBroadcaster eventBroadcaster;

	/**
	 * The {@link ViewFactory} instance.
	 */
	private ViewFactory stackFactory;

	/**
	 * The {@link NavigationParams} instance.
	 */
	private NavigationParams navigationParams;

	/**
	 * Holds the menu bars.
	 */
	private MenuBarController menuBarHolder;

	/**
	 * The name of the currently shown tab.
	 */
	private String currentTab;

	public TabManager(final FrameLayout tabbedContainers, final ActivityCallbacks activityCallbacks, final Activity owningActivity,
		final KeyboardController keyboardController, final ViewEventBroadcaster eventBroadcaster, final ViewFactory stackFactory,
		final NavigationParams navigationParams, final MenuBarController menuBarHolder) {

		this.activity = owningActivity;
		this.keyboardController = keyboardController;
		this.container = tabbedContainers;
		this.eventBroadcaster = eventBroadcaster;
		this.stackFactory = stackFactory;
		this.navigationParams = navigationParams;

		this.menuBarHolder = menuBarHolder;

		this.stacks = new HashMap<String, NavigationStack>();
		this.tabHistory = new Stack<String>();

		activityCallbacks.register(this);
	}

	@Override
	public final void openPage(SGWebView sourceView, String url, String targetTab, String title, String previewSrc,
		JSONObject previewParams, JSONObject navigationBarParams, boolean isMenuPage, boolean animate) {

		// determine target; return to current if parameter is not specified
		final String target = TabManager.resolveTabName(sourceView, targetTab);

		// determine the navigation stack to handle the current request; create a new stack if the requested stack is not already present
		final NavigationStack navigationStack = this.getOrCreateStack(target, true);

		Logger.verbose(logTag, "openPage-> tab: " + target + " src: " + url, true);

		if (navigationStack != null) {
			navigationStack.pushPage(url, targetTab, title, previewSrc, previewParams, navigationBarParams, isMenuPage, animate);
		} else {
			Logger.error(logTag, "No valid stack found for src: " + url, true);
		}
	}

	/**
	 * Pauses the previously shown stack (if it differs from the new one) and shows the new stack.
	 *
	 * @param newStack
	 * @param previousStack
	 */
	static void resumeStackSwap(NavigationStack newStack, NavigationStack previousStack) {

		// newStack must not be null; previousStack may be null when no tab was shown before.
		final boolean sameStacks = newStack.equals(previousStack);

		// pause the previously shown stack, only when we have a previously shown container
		if (!sameStacks && previousStack != null) {
			previousStack.pause();
		}

		// display the new container when the other container was paused
		newStack.show();
	}

	/**
	 * Stops the previously shown stack (if it differs from the new one) and calls hide on the new stack.
	 *
	 * @param newStack
	 * @param previousStack
	 */
	static void stopStackSwap(NavigationStack newStack, NavigationStack previousStack) {

		final boolean sameStacks = newStack.equals(previousStack);

		// stop the previously shown container, only when we have a previously shown container
		if (!sameStacks && previousStack != null) {
			previousStack.stop();
		}

		newStack.hide();
	}

	@Override
	public final void showTab(String tabName, String transition, String transitionDuration, boolean addForBack) {

		final String previousTab = this.currentTab;
		final NavigationStack previousStack = this.getCurrentStack();

		// save the tab name as the new current tab
		this.currentTab = tabName;

		// the previous tab is only added to the history when it exists and the caller asks for it
		if (!tabName.equals(previousTab) && addForBack) {

			if (previousTab != null) {
				// add the previously shown tab to the top of the previous tab stack
				this.tabHistory.add(0, previousTab);

				// restrict the stack to a maximum of 5 elements
				if (this.tabHistory.size() > 5) {
					this.tabHistory.remove(5);
				}

				Logger.verbose(logTag, "Add " + previousTab + " to tab history stack.");
			}
		}

		// here the tabs are actually switched
		// only when the stack is NOT the same
		if (!tabName.equals(previousTab)) {

			// With a null source view this returns tabName unless it is empty, in which case
			// target is null and a stack is created under a null key.
			final String target = TabManager.resolveTabName(null, tabName);

			final NavigationStack newStack = this.getOrCreateStack(target, true);

			this.keyboardController.setKeyboardVisible(false);

			if (transition == null) {
				transition = "none";
			}

			if (transition.equalsIgnoreCase("slideInFromBottom")) {

				Animation animation =
					AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_slide_in_from_bottom);

				// use a hardware layer while the animation runs
				final int viewLayer = newStack.getNavigationView()
					.getLayerType();

				animation.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						// restore the layer state
						newStack.getNavigationView()
							.setLayerType(viewLayer, null);

						// clear the finished animation
						newStack.getNavigationView()
							.clearAnimation();

						// remove the previously shown view and swap the stack states
						TabManager.this.detachStackView(previousStack);
						// The swap runs only when the slide-in ends, so both views stay attached
						// during the animation.
						resumeStackSwap(newStack, previousStack);
						stopStackSwap(newStack, previousStack);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				animation.setDuration(TabManager.this.navigationParams.getTransitionDuration(transitionDuration, animation.getDuration()));

				newStack.getNavigationView()
					.setLayerType(View.LAYER_TYPE_HARDWARE, null);

				// The new view is attached before the animation starts so it can slide in over the
				// previous one.
				this.attachStackView(newStack);

				// start the animation
				newStack.getNavigationView()
					.setAnimation(animation);
				newStack.getNavigationView()
					.animate()
					.withLayer()
					.start();

			} else
				if (transition.equalsIgnoreCase("slideOutToBottom")) {
					// previousStack is used without a null check here, so slideOutToBottom needs a
					// previously shown tab.
					final Animation animation =
						AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_slide_out_to_bottom);

					// use a hardware layer while the animation runs
					final int viewLayer = previousStack.getNavigationView()
						.getLayerType();

					animation.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

							// remove the currently shown view
							TabManager.this.detachStackView(previousStack);

							// restore the layer state
							previousStack.getNavigationView()
								.setLayerType(viewLayer, null);

							// clear layers from the outgoing stack
							previousStack.getNavigationView()
								.clearAnimation();

							// show the new container, then "stop" the previous one
							resumeStackSwap(newStack, previousStack);
							stopStackSwap(newStack, previousStack);

							// display the new container
							TabManager.this.attachStackView(newStack);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});

					animation.setDuration(TabManager.this.navigationParams.getTransitionDuration(transitionDuration, animation.getDuration()));

					// start the animation
					previousStack.getNavigationView()
						.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					previousStack.getNavigationView()
						.setAnimation(animation);
					previousStack.getNavigationView()
						.animate()
						.withLayer()
						.start();

				} else {

					// resume the new tab
					resumeStackSwap(newStack, previousStack);

					// detach the currently shown stack view
					this.detachStackView(previousStack);

					// attach the main view when no animation is set
					this.attachStackView(newStack);

					stopStackSwap(newStack, previousStack);
				}

			Logger.verbose(logTag, "showTab-> tab: " + target, true);

			// Inform the web view about the new tab that has been shown
			JSONArray params = new JSONArray().put(this.currentTab);
			// currentTab is the raw tabName, not the resolved target.
			this.eventBroadcaster.broadcast("tabDidChange", params);

		} else {
			Logger.warning(logTag, "Tab: " + previousTab + " is already shown.", true);
		}
	}

	/**
	 * Removes the view of the given stack from the container.
	 *
	 * @param stack The {@link NavigationStack} instance whose view is removed
	 */
	final void detachStackView(final NavigationStack stack) {

		if (stack != null) {
			this.removeFromContainer(stack.getNavigationView());
		}
	}

	/**
	 * Adds the view of the given stack to the container.
	 *
	 * @param stack The {@link NavigationStack} instance whose view is attached
	 */
	final void attachStackView(final NavigationStack stack) {

		if (stack != null) {
			this.addToContainer(stack.getNavigationView());
		}
	}

	/**
	 * @param view The view to be remove from the container
	 */
	private void removeFromContainer(final View view) {

		this.container.removeView(view);
	}

	/**
	 * Adds the view to the container after detaching it from its current parent.
	 *
	 * @param view The view to be added to the container
	 */
	private void addToContainer(final View view) {

		// A view may still belong to another parent, and addView on a view with a parent throws
		// IllegalStateException.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}

		this.container.addView(view);
	}

	/**
	 * @return the stack of the current tab, or null
	 */
	private NavigationStack getCurrentStack() {

		return this.stacks.get(this.currentTab);
	}

	@Override
	public final void flushTab(SGWebView sourceView, String targetTab) {

		final String navigationStack = TabManager.resolveTabName(sourceView, targetTab);

		Logger.info(logTag, "flushTab-> stack: " + navigationStack, true);

		if (navigationStack != null) {
			this.getOrCreateStack(navigationStack, true)
				.trimToTop();
		}
	}

	@Override
	public final void popTabToRoot(SGWebView sourceView, String targetTab) {

		final String navigationStack = TabManager.resolveTabName(sourceView, targetTab);
		// false keeps a missing stack from being created only to be reset; popTab does create one.
		final NavigationStack navigationStackObject = this.getOrCreateStack(navigationStack, false);

		Logger.info(logTag, "popTabToRoot-> tab: " + navigationStack, true);

		if (navigationStackObject != null) {
			this.keyboardController.setKeyboardVisible(false);
			navigationStackObject.resetToBottom();
		}
	}

	@Override
	public final void popTab(SGWebView sourceView, String targetTab) {

		final String navigationStack = TabManager.resolveTabName(sourceView, targetTab);
		final NavigationStack navigationStackObject = this.getOrCreateStack(navigationStack, false);

		Logger.info(logTag, "popTab-> tab: " + navigationStack, true);

		this.keyboardController.setKeyboardVisible(false);
		// a tab without a stack has no page to pop
		if (navigationStackObject != null) {
			navigationStackObject.popPage();
		}
	}

	@Override
	public final void cleanTab(SGWebView sourceView, String targetTab) {

		// get the navigation stack to be displayed
		final String navigationStack = TabManager.resolveTabName(sourceView, targetTab);
		final NavigationStack navigationStackObject = this.getOrCreateStack(navigationStack, false);

		Logger.info(logTag, "cleanTab-> tab: " + navigationStack, true);

		if (navigationStackObject != null) {
			navigationStackObject.releaseAll();
		} else {
			Logger.warning(logTag, "Cannot perform cleanTab on tab: " + navigationStack);
		}
	}

	@Override
	public final void setNavigationBar(SGWebView sourceView, String url, String targetTab) {

		// load the navigation element in the desired navigation stack
		NavigationStack navigationStackObject = this.getOrCreateStack(TabManager.resolveTabName(sourceView, targetTab), true);

		Logger.info(logTag, "SetNavigationBar-> src: " + url + " targetTab: " + targetTab, true);

		navigationStackObject.loadRootPage(url);
	}

	@Override
	public final void showNavigationBar(SGWebView sourceView, String targetTab, String animation) {

		NavigationStack navigationStackObject;

		navigationStackObject = this.getOrCreateStack(TabManager.resolveTabName(sourceView, targetTab), true);

		Logger.info(logTag, "showNavigationBar -> tab" + targetTab, true);

		navigationStackObject.showNavigationBar(animation);
	}

	@Override
	public final void hideNavigationBar(SGWebView sourceView, String targetTab, String animation) {

		NavigationStack navigationStackObject;

		navigationStackObject = this.getOrCreateStack(TabManager.resolveTabName(sourceView, targetTab), true);

		Logger.info(logTag, "hideNavigationBar -> tab" + targetTab, true);

		navigationStackObject.hideNavigationBar(animation);
	}

	@Override
	public final void setMenuBar(String url) {

		MenuBarController menuBarController = this.menuBarHolder;

		// release a menu bar previously created for the same url
		SGMenuBarContainer previousMenuBar = menuBarController.menuBars.remove(url);
		if (previousMenuBar != null) {
			previousMenuBar.release();
		}

		MenuBarFactory factory = menuBarController.factory;
		SGMenuBarContainer menuBar = new SGMenuBarContainer(factory.context, this);
		menuBar.setVisibility(View.GONE);

		Bundle bundle = new Bundle();
		bundle.putString("src", url);
		menuBar.readBundle(bundle);

		menuBarController.currentMenuBar = menuBar;
		menuBarController.menuBars.put(url, menuBarController.currentMenuBar);
		// Only the newest menu bar stays in the view; older ones remain in the map until
		// releaseMenuBars.
		menuBarController.container.removeAllViews();
		menuBarController.container.addView(menuBarController.currentMenuBar);
	}

	@Override
	public final void showMenuBar(String animation) {

		MenuBarController menuBarController = this.menuBarHolder;
		if (menuBarController.currentMenuBar != null) {
			menuBarController.currentMenuBar.show(animation);
		} else {
			Logger.warning(menuBarController.logTag, "Cannot show menu bar. No menu bar is set yet.", true);
		}
	}

	@Override
	public final void hideMenuBar(String animation) {

		MenuBarController menuBarController = this.menuBarHolder;
		if (menuBarController.currentMenuBar != null) {
			menuBarController.currentMenuBar.hide(animation);
		} else {
			Logger.warning(menuBarController.logTag, "Cannot hide menu bar. No menu bar is set yet.", true);
		}
	}

	@Override
	public final void releaseMenuBars() {

		MenuBarController menuBarController = this.menuBarHolder;
		for (Map.Entry<String, SGMenuBarContainer> entry : menuBarController.menuBars.entrySet()) {
			Logger.info(menuBarController.logTag, "release menu bar: " + entry.getKey(), true);
			entry.getValue().release();
		}
		menuBarController.menuBars.clear();
	}

	@Override
	public final void showCurrentTab() {

		final NavigationStack currentNavigationStack = this.getCurrentStack();
		if (currentNavigationStack != null) {
			currentNavigationStack.show();
		}
	}

	@Override
	public final void hideCurrentTab() {

		final NavigationStack currentNavigationStack = this.getCurrentStack();
		if (currentNavigationStack != null) {
			currentNavigationStack.hide();
		}
	}

	@Override
	public final void pauseCurrentTab() {

		final NavigationStack currentNavigationStack = this.getCurrentStack();
		if (currentNavigationStack != null) {
			currentNavigationStack.pause();
		}
	}

	@Override
	public final void stopCurrentTab() {

		final NavigationStack currentNavigationStack = this.getCurrentStack();
		if (currentNavigationStack != null) {
			currentNavigationStack.stop();
		}
	}

	@Override
	public final boolean navigateBack() {

		// Loops through the history until a stack handles back, a non-empty earlier tab is shown,
		// or the history runs out.
		while (true) {

			final NavigationStack currentNavigationStack = this.getCurrentStack();

			if (currentNavigationStack != null && currentNavigationStack.handleBackPressed()) {

				// if the current stack was successful - we are done
				return true;
			}

			if (this.tabHistory.size() <= 0) {
				// unable to handle -> no success, let the OS handle this
				return false;
			}

			final String tabName = this.tabHistory.remove(0);

			// An entry equal to the current tab is dropped and skipped, since showTab would do
			// nothing for it.
			if (tabName.equals(this.currentTab)) {
				continue;
			}

			// false avoids creating stacks for tabs in history that no longer exist, such as after
			// destroyTabs.
			final NavigationStack previousStack = this.getOrCreateStack(tabName, false);

			if (previousStack != null && !previousStack.isEmpty()) {

				// we found the tab to show - just proceed with the usual
				// "show tab" action for the backwards direction
				this.showTab(tabName, null, null, false);

				// handled by the previous stack
				return true;
			}
		}
	}

	/**
	 * Releases the pages from the given position upwards in every stack.
	 *
	 * @param level {@link Integer}
	 */
	private void trimStacks(int level) {
		NavigationStack lastSelectedStack;

		Logger.warning(logTag, "Release fragments from stacks.", true);

		if (this.stacks != null) {
			for (Map.Entry<String, NavigationStack> stack : this.stacks.entrySet()) {

				lastSelectedStack = stack.getValue();

				if (lastSelectedStack != null) {
					lastSelectedStack.releaseFrom(level);
				}
			}
		}
	}

	@Override
	public final void destroyTabs() {

		NavigationStack stack;

		Logger.warning(logTag, "Destroy all existing tabs", true);

		// clean the stack history
		this.tabHistory.clear();

		// reset currently opened tab
		this.currentTab = null;

		if (this.stacks != null) {
			for (Map.Entry<String, NavigationStack> currentStack : this.stacks.entrySet()) {
				stack = currentStack.getValue();

				if (stack != null) {
					stack.destroy();
				}
			}

			this.stacks.clear();
			this.tabHistory.clear();
		}
	}

	@Override
	public final void refreshAllMargins() {

		NavigationStack stack;

		if (this.stacks != null) {
			for (Map.Entry<String, NavigationStack> currentStack : this.stacks.entrySet()) {
				stack = currentStack.getValue();

				if (stack != null) {
					stack.refreshMargins();
				}
			}
		}
	}

	/**
	 * Returns the specified navigation stack identifier from either the passed tabName string or, if that is not usable, from the
	 * WebView which initiated the corresponding request.
	 *
	 * @param tabName The tab name to resolve. This should be given as a blank string if the name should be explicitly resolved from
	 * the related WebView
	 *
	 * @return The navigation stack identifier representing the specified tab.
	 */
	private static String resolveTabName(SGWebView sourceView, String tabName) {

		final String childTabName = sourceView != null ? sourceView.getNavigationStackTarget() : null;

		// A non-empty tabName wins; otherwise the source view's target is used, which is null
		// without a source view.
		return !StringUtils.isNotEmpty(tabName) ? childTabName : tabName;
	}

	/**
	 * Returns the container stack matching the specified name; if no container is matching, it will be created or not (depending on the
	 * create flag).
	 *
	 * @param name The name of the {@link NavigationStack} instance to be retrieved
	 *
	 * @return The {@link NavigationStack} instance matching the specified name or null in case the {@link NavigationStack} did not exist
	 * prior to this method invocation and the second parameter is set to false
	 */
	private NavigationStack getOrCreateStack(final String name, final boolean create) {

		NavigationStack stack = this.stacks.get(name);

		// Every created stack is stored, so later lookups by the same name return the same
		// instance.
		if (stack == null && create) {

			stack = this.stackFactory.createStack(name);
			this.stacks.put(name, stack);
		}

		return stack;
	}

	@Override
	public final void onTrimMemory(final int level) {
		Logger.verbose(this.logTag, "onTrimMemory called with level " + level);

		// Tighter memory keeps fewer pages: moderate keeps 10 per stack, complete keeps 3, any
		// unlisted level keeps 2. Stacks of one page are left alone.
		switch (level) {
			case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
				this.trimStacks(10);
				break;

			case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
				this.trimStacks(9);
				break;

			case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
				this.trimStacks(8);
				break;

			case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
				this.trimStacks(6);
				break;

			case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
				this.trimStacks(5);
				break;

			case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
				this.trimStacks(4);
				break;

			case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
				this.trimStacks(3);
				break;

			default:
				this.trimStacks(2);
				break;
		}
	}

	@Override
	public void downloadFile(String url, String userAgent, String contentDisposition, SGWebView sourceView) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.addRequestHeader("User-Agent", userAgent);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, null));
		((DownloadManager) sourceView.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

}
