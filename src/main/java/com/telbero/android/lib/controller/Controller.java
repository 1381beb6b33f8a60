package com.telbero.android.lib.controller;

/**
 * A controller of views whose margins follow the bars around them.
 */
public interface Controller {

	/**
	 * Sends the pages their margins again, after a bar was shown or hidden.
	 */
	void refreshAllMargins();
}
