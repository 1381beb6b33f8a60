/*
 * A missing key reads as false, so the intro slider counts as enabled until true is stored under
 * that key.
 */
package com.telbero.android.lib.controller.introslider;

import com.telbero.android.core.storage.KeyValueStore;

/**
 * The stored setting that turns the intro slider off.
 */
public final class IntroSliderSettings {

    /**
     * Public so that code writing the setting uses the same key.
     */
    public static final String KEY_INTRO_DISABLED = "sg_sp_intro_slider_disabled";

    private final KeyValueStore store;

    public IntroSliderSettings(KeyValueStore store) {
        this.store = store;
    }

    public boolean isIntroDisabled() {
        return store.getBoolean(KEY_INTRO_DISABLED, false);
    }
}
