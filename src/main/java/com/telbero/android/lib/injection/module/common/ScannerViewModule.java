package com.telbero.android.lib.injection.module.common;

import android.view.ViewGroup;

/**
 * Binds the groups over and under the main content that the scanner shows in.
 */
public final class ScannerViewModule {

    private final ViewGroup overlay;
    private final ViewGroup underlay;

    /**
     * The activity creates both groups; each provider returns these same instances on every call.
     */
    public ScannerViewModule(ViewGroup overlay, ViewGroup underlay) {
        this.overlay = overlay;
        this.underlay = underlay;
    }

    public ViewGroup provideScannerOverlay() {
        return overlay;
    }

    public ViewGroup provideScannerUnderlay() {
        return underlay;
    }
}
