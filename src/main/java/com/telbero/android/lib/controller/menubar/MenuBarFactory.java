package com.telbero.android.lib.controller.menubar;

import android.content.Context;

/**
 * Gives the menu bars the context they are made in.
 */
public final class MenuBarFactory {

	public final Context context;

	public MenuBarFactory(Context context) {
		this.context = context;
	}
}
