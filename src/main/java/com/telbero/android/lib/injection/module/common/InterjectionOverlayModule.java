/*
 * Keeps the overlay given at construction and returns that same instance from its provider,
 * without making a new object.
 */
package com.telbero.android.lib.injection.module.common;

import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * Binds the interjection overlay of the main layout.
 */
public final class InterjectionOverlayModule {

    private final SGInterjectionOverlay overlay;

    public InterjectionOverlayModule(SGInterjectionOverlay overlay) {
        this.overlay = overlay;
    }

    public SGInterjectionOverlay provideInterjectionOverlay() {
        return overlay;
    }
}
