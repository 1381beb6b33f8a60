package com.telbero.android.lib.view.custom.backgroundmenu.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telbero.android.lib.view.custom.SGWebView;

/**
 * A menu behind or beside the main content, with a page per target menu.
 */
public abstract class BackgroundMenu extends FrameLayout {

	public BackgroundMenu(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one used when the view is inflated from a layout.
	 */
	public BackgroundMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads the page of a target menu and keeps its default presentation. */
	public abstract void setMenu(String targetMenu, String src, String defaultPresentationType, String gestureRecognizer);

	/** Shows the target menu, in the given presentation or else in its default one. */
	public abstract boolean showMenu(String targetMenu, String presentationType);

	/** Hides the target menu, or the open one when the target is null. */
	public abstract boolean hideMenu(String targetMenu);

	/**
	 * True while a menu is shown. closeIfOpen relies on it before calling hideMenu(null).
	 */
	public abstract boolean isMenuOpen();

	/** The web view of the menu that is open, or else of the last one set. */
	public abstract SGWebView getMenuWebView();
}
