package com.telbero.android.lib.controller.browser;

/**
 * The activity's browser controller; the activity holds it and calls none of its members.
 */
public final class BrowserController {
}
