package com.telbero.android.lib.controller.display;

/**
 * Converts between the screen's pixels and the density-independent pixels that pages use.
 */
public final class DensityConverter {

    private DensityConverter() {
    }

    /**
     * @param pixels  a length in screen pixels
     * @param density the screen density (pixels per density-independent pixel)
     * @return the length in density-independent pixels, rounded
     */
    public static int toDensityPixels(float pixels, float density) {
        // A density of zero, below zero or NaN counts as 1. At 2.0, 300 px gives 150 and 301 px
        // gives 151, because 150.5 rounds up.
        return density > 0 ? Math.round(pixels / density) : Math.round(pixels);
    }
}
