package com.telbero.android.lib.controller.introslider.model;

/**
 * The stored record of the intro slider, as read back at start.
 */
public final class IntroSliderShownInfo {

    /**
     * These fields keep Java's defaults, false and 0, until set.
     */
    public boolean shown;
    public int deviceId;
}
