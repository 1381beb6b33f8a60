/*
 * Holds the activity and the shared helpers once, so that stacks and page containers can be built
 * without their callers knowing those helpers. createStack gives each tab a new ContainerStack
 * over its own new SGNavigationStackView, handing it this factory and the NavigationParams.
 * createContainer makes a new SGPageViewContainer on the same activity with the preload manager,
 * web view handler, page source loader and menu bar controller.
 */
package com.telbero.android.lib.controller.navigation;

import android.app.Activity;

import com.telbero.android.lib.controller.menubar.MenuBarController;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.lib.view.custom.navigationstack.SGPageViewContainer;

/**
 * Creates the navigation stacks of the tabs and the page containers on them.
 */
public final class ViewFactory {

	private final Activity activity;
	/**
	 * Shared by every stack built here.
	 */
	private final NavigationParams navigationParams;
	private final PreloadManager preloadManager;
	private final WebViewHandler webViewHandler;
	private final PageSourceLoader pageLoader;
	private final MenuBarController menuBarController;

	public ViewFactory(Activity activity, NavigationParams navigationParams, PreloadManager preloadManager,
		WebViewHandler webViewHandler, PageSourceLoader pageLoader, MenuBarController menuBarController) {
		this.activity = activity;
		this.navigationParams = navigationParams;
		this.preloadManager = preloadManager;
		this.webViewHandler = webViewHandler;
		this.pageLoader = pageLoader;
		this.menuBarController = menuBarController;
	}

	public NavigationStack createStack(String name) {
		// Passing this gives the stack access to createContainer.
		return new ContainerStack(name, new SGNavigationStackView(activity), this, navigationParams);
	}

	public SGMainViewContainer createContainer() {
		return new SGPageViewContainer(activity, preloadManager, webViewHandler, pageLoader, menuBarController);
	}
}
