package com.telbero.android.lib.controller.introslider.payload;

/**
 * The record stored once the intro slider was shown: it was shown, on this device.
 */
public final class IntroSliderEventPayload {

    /**
     * This is true for every instance; only deviceId varies.
     */
    public final boolean shown = true;
    public final int deviceId;

    public IntroSliderEventPayload(int deviceId) {
        this.deviceId = deviceId;
    }
}
