package com.telbero.android.lib.view.custom.backgroundmenu.controller;

import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.base.BackgroundMenu;
import com.telbero.android.log.Logger;

import java.util.Map;

/**
 * Sets, shows and hides the background menus for the commands and the back key.
 */
public final class BackgroundMenuController implements LifecycleCallbacks {

	/**
	 * The log tag is the class's simple name.
	 */
	private final String tag = getClass().getSimpleName();
	private final BackgroundMenu backgroundMenu;

	public BackgroundMenuController(BackgroundMenu backgroundMenu) {
		this.backgroundMenu = backgroundMenu;
	}

	public void setBackgroundMenu(String targetMenu, String src, String defaultPresentationType, String gestureRecognizer) {
		backgroundMenu.setMenu(targetMenu, src, defaultPresentationType, gestureRecognizer);
	}

	public void showBackgroundMenu(String targetMenu, String presentationType) {
		// The result is dropped, so a call for a menu that was never set passes silently.
		backgroundMenu.showMenu(targetMenu, presentationType);
	}

	public void hideBackgroundMenu(String targetMenu) {
		// The result is dropped, so hiding a menu that isn't open passes silently.
		backgroundMenu.hideMenu(targetMenu);
	}

	/**
	 * Applies the view properties to the web view of the background menu.
	 */
	public void setViewProperties(Map<String, Object> properties) {
		SGWebView webView = backgroundMenu.getMenuWebView();
		if (webView != null) {
			webView.setViewProperties(properties);
		} else {
			Logger.warning(tag, "No background menu to apply the view properties to.");
		}
	}

	/**
	 * The menus highlight no item, so there is none to set or clear.
	 */
	public void setActiveItem(String item) {
	}

	/**
	 * @return true when a menu was open and is now closed
	 */
	public boolean closeIfOpen() {
		// hideMenu runs only when a menu is open. False means nothing was open or the hide was
		// refused.
		return backgroundMenu.isMenuOpen() && backgroundMenu.hideMenu(null);
	}

	@Override
	public void onBackground() {
		// Going to the background closes any open menu, so the app comes back with none open.
		closeIfOpen();
	}

	@Override
	public void onForeground() {
	}
}
