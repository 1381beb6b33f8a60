package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telbero.android.lib.AppResources;

/**
 * The root of the main layout: the main content with a drawer that slides in over it. The drawer
 * opens only when asked; the lock mode keeps swipes from opening it.
 */
public class SGDrawerLayout extends FrameLayout {

	/** The lock mode that keeps the drawer closed for gestures. */
	public static final int LOCK_MODE_LOCKED_CLOSED = 1;

	private int lockMode = 0;
	private View openDrawer;

	public SGDrawerLayout(Context context) {
		super(context);
	}

	public SGDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawerLockMode(int lockMode) {
		this.lockMode = lockMode;
	}

	public int getDrawerLockMode() {
		return lockMode;
	}

	public void openDrawer(View drawer) {
		drawer.setVisibility(View.VISIBLE);
		drawer.bringToFront();
		drawer.startAnimation(AnimationUtils.loadAnimation(getContext(), AppResources.AnimationIds.sg_slide_in_left));
		openDrawer = drawer;
	}

	public void closeDrawer(View drawer) {
		if (drawer.getVisibility() == View.VISIBLE) {
			drawer.setVisibility(View.GONE);
		}
		if (drawer == openDrawer) {
			openDrawer = null;
		}
	}

	public boolean isDrawerOpen() {
		return openDrawer != null;
	}
}
