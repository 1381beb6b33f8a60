package com.telbero.android.core.config;

import android.content.res.Resources;

/**
 * Layout values of the device.
 */
public final class LayoutConstants {

    /** The screen density: device pixels per density-independent pixel. */
    public static float screenDensity = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Only static values live here; the private constructor keeps the class from being
     * instantiated.
     */
    private LayoutConstants() {
    }
}
