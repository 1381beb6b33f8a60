package com.telbero.android.lib.injection.module.common;

import com.telbero.android.shopgateintroslider.IntroSlider;

/**
 * Binds the intro slider of the main layout.
 */
public final class IntroSliderModule {

    private final IntroSlider introSlider;

    public IntroSliderModule(IntroSlider introSlider) {
        this.introSlider = introSlider;
    }

    /**
     * Every call returns the same slider given at construction.
     */
    public IntroSlider provideIntroSlider() {
        return introSlider;
    }
}
