package com.telbero.android.lib.view.custom.container;

import android.os.CountDownTimer;
import android.view.View;

/**
 * The hide routine of the splash screen: fades it out, then takes it away and tells its page that
 * the splash screen has finished.
 */
public final class SplashScreenFadeOut extends CountDownTimer {

	private static final long DURATION = 300;

	final SGSplashScreenContainer container;
	final View view;

	public SplashScreenFadeOut(SGSplashScreenContainer container, View view) {
		// Ticks every 30 ms over 300 ms.
		super(DURATION, DURATION / 10);
		this.container = container;
		this.view = view;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Alpha falls with the time left, so 150 ms left gives 0.5.
		view.setAlpha((float) millisUntilFinished / DURATION);
	}

	@Override
	public final void onFinish() {
		view.setVisibility(View.GONE);
		// Alpha is reset to 1 so the view is opaque if it is shown again.
		view.setAlpha(1f);
		if (container.webView != null) {
			container.webView.getEventCallHelper().splashScreenDidFinish();
		}
	}
}
