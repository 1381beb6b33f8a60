package com.telbero.android.lib.controller.introslider;

import android.content.res.TypedArray;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.R;

/**
 * The intro slider is active when the app ships slides for it.
 */
public final class IntroSliderConfig {

    private IntroSliderConfig() {
    }

    public static boolean isActive() {
        TypedArray slides = TelberoApplication.getAppContext().getResources().obtainTypedArray(R.array.intro_slider_slides);
        boolean active = slides.length() > 0;
        // The length is read before recycle, because a recycled TypedArray must not be used again.
        slides.recycle();
        return active;
    }
}
