/*
 * Declares what one tab's page stack offers: pushing, popping, replacing and removing page
 * containers, showing and hiding the stack and its navigation bar, lifecycle calls, and a page
 * load report for browser emulation. ViewFactory.createStack gives each tab its own instance,
 * named by the tab and built over a new SGNavigationStackView.
 */
package com.telbero.android.lib.controller.navigation;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;

import org.json.JSONObject;

/**
 * The pages of one tab, shown in its {@link SGNavigationStackView} under its navigation bar.
 */
public interface NavigationStack {

	boolean isEmpty();

	boolean isShown();

	/**
	 * The page arguments are those that NavigationParams.createPageBundle takes, in the same
	 * order; animate is the only extra one.
	 */
	void pushPage(String url, String stack, String title, String previewSrc, JSONObject previewParams, JSONObject navigationBarParams,
		boolean isMenuPage, boolean animate);

	boolean popPage();

	/**
	 * Takes the same page arguments as pushPage except stack and isMenuPage.
	 */
	void replacePage(SGMainViewContainer viewToReplace, String url, String title, String previewSrc,
		JSONObject previewParams, JSONObject navigationBarParams);

	SGNavigationStackView getNavigationView();

	void trimToTop();

	void resetToBottom();

	void removePage(SGMainViewContainer viewToRemove);

	void releaseAll();

	void releaseFrom(int position);

	boolean handleBackPressed();

	void loadRootPage(String url);

	void fadeNavigationBar(SGMainViewContainer replacedView);

	void showNavigationBar(String animationType);

	void hideNavigationBar(String animationType);

	int getNavigationBarHeight();

	String getName();

	void show();

	void hide();

	void pause();

	void stop();

	void clearNavigationBar();

	void setNavigationBarAlpha(float alpha);

	void setNavigationBarTitle(String title, String subtitle, boolean fullSize, boolean showTitleLogo, int transition);

	void refreshNavigationBar();

	void updateWebViewMargins();

	void refreshMargins();

	void destroy();

	/** Starts a page load report to the navigation bar (browser emulation). */
	void beginUpdate();

	void updatePageState(String title, String url, boolean isSecure, boolean isTrusted, int historySize);

	void setProgress(float progress);

	void endUpdate();
}
