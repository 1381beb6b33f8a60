package com.telbero.android.lib.controller.lifecycle;

/**
 * Tells whether the web app is ready, i.e. its page has loaded and the splash screen is hidden.
 */
public class WebAppState {

    /**
     * Starts false, like any boolean field.
     */
    public boolean isReady;
}
