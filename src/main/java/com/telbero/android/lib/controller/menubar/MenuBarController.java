package com.telbero.android.lib.controller.menubar;

import android.view.ViewGroup;

import com.telbero.android.lib.view.custom.container.SGMenuBarContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the menu bars by their page and the one that is set in the menu bar container.
 */
public final class MenuBarController {

	public String logTag = getClass().getSimpleName();
	/**
	 * Keyed by page; a second bar put for the same page replaces the first.
	 */
	public final Map<String, SGMenuBarContainer> menuBars = new HashMap<>();
	public final MenuBarFactory factory;
	public final ViewGroup container;
	/**
	 * Starts null.
	 */
	public SGMenuBarContainer currentMenuBar;

	public MenuBarController(MenuBarFactory factory, ViewGroup container) {
		this.factory = factory;
		this.container = container;
	}
}
