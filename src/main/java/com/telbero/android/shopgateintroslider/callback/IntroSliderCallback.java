package com.telbero.android.shopgateintroslider.callback;

/**
 * Told what the user does with the intro slider.
 */
public interface IntroSliderCallback {

    /** A slide was selected. */
    void trackSlideSelected(int page);

    /** The slider was closed, having been shown from slide {@code from} to slide {@code to} of {@code source}. */
    void sendSliderShownInfo(int from, int to, int source);
}
