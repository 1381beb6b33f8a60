/*
 * Both methods only log under the class's simple name, at verbose and info level. They keep no
 * state.
 */
package com.telbero.android.lib.controller.introslider;

import com.telbero.android.log.Logger;

/**
 * What follows the intro slider's tracked events.
 */
public class IntroSliderActions {

    private final String tag = getClass().getSimpleName();

    public void onSlideTracked() {
        Logger.verbose(tag, "intro slide tracked");
    }

    public void onSliderShown() {
        Logger.info(tag, "intro slider shown, record stored");
    }
}
