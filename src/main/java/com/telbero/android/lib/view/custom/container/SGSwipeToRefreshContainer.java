package com.telbero.android.lib.view.custom.container;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout around a page; its canvas can be moved down by the height of the
 * navigation bar that covers the page.
 */
public class SGSwipeToRefreshContainer extends SwipeRefreshLayout {

	private int canvasHeight = 0;

	public SGSwipeToRefreshContainer(Context context) {
		super(context);
	}

	public SGSwipeToRefreshContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanvasHeight(int height) {
		this.canvasHeight = height;
	}

	@Override
	public void draw(Canvas canvas) {
		// Only the drawing moves, spinner included; touches still reach the children where the
		// layout placed them. 0 draws as the base layout does.
		canvas.translate(0, canvasHeight);
		super.draw(canvas);
	}
}
