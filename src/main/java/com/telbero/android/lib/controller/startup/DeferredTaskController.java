package com.telbero.android.lib.controller.startup;

/**
 * Tasks deferred until the app has started, run after the startup tasks once the splash screen
 * hides.
 */
public final class DeferredTaskController extends StartupTaskController {
}
