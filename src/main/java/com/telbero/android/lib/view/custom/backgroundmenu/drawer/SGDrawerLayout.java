package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.lib.AppResources;

/**
 * The root of the main layout: the main content with a drawer that slides in over it. The drawer
 * opens only when asked, never on a swipe.
 */
public class SGDrawerLayout extends FrameLayout {

	public SGDrawerLayout(Context context) {
		super(context);
	}

	public SGDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerLockMode(int lockMode) {
		// swipes never open this drawer, so every lock mode already holds
	}

	public void openDrawer(View drawer) {
		// The drawer is made visible and brought to the front first, so the slide-in draws above
		// the main content.
		drawer.setVisibility(View.VISIBLE);
		drawer.bringToFront();
		drawer.startAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimationIds.sg_slide_in_left));
	}

	public void closeDrawer(View drawer) {
		// The drawer hides with no animation, and closing a hidden drawer does nothing.
		if (drawer.getVisibility() == View.VISIBLE) {
			drawer.setVisibility(View.GONE);
		}
	}
}
