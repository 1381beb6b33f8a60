package com.telbero.android.lib.controller.scanner;

/**
 * Listener bridge for events of scanner's visibility.
 */
public interface ScannerVisibilityListener {

    /**
     * Signals when a visibility change begins and ends.
     */
    void onScannerShown();

    void onScannerHidden();
}
