package com.telbero.android.lib.interfaces;

/**
 * A view that the app's events are sent to.
 */
public interface WebViewEventReceiver {
}
