package com.telbero.android.lib.controller.scanner;

/**
 * Listener bridge for events of scanner's visibility.
 */
public interface ScannerLifecycle {

    /**
     * Called in pairs around the show and hide animations.
     */
    void onShowStart();

    void onShowEnd();

    void onHideStart();

    void onHideEnd();
}
