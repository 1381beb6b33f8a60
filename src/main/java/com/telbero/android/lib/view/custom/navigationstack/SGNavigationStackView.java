package com.telbero.android.lib.view.custom.navigationstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.view.custom.container.SGNavigationBarContainer;
import com.telbero.android.log.Logger;

/**
 * Class, that extends a custom RelativeLayout. The layout is build for transitions with animations.
 */
public class SGNavigationStackView extends RelativeLayout {
	private View inflatedView;
	private Context context;
	public FrameLayout mainViewContainer;
	public SGNavigationBarContainer navigationBarContainer;
	private boolean viewVisible = false;
	private String tag = this.getClass().getSimpleName();

	/**
	 * Each constructor inflates the container layout into this view through init().
	 */
	public SGNavigationStackView(Context context) {
		super(context);
		init(context);
	}

	public SGNavigationStackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SGNavigationStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Sets whether appear and disappear events are dispatched to the containers.
	 */
	public void setViewVisible (boolean viewVisible) {
		this.viewVisible = viewVisible;
	}

	/**
	 * Called in every constructor.
	 */
	private void init (Context context) {
		this.context = context;
		this.inflatedView = View.inflate(
			this.context, AppResources.LayoutIds.sg_navigation_stack_view_container, this);
		
		this.navigationBarContainer = (SGNavigationBarContainer) inflatedView.findViewById(AppResources.ViewIds.navigaton_bar_container);
		this.mainViewContainer = (FrameLayout) inflatedView.findViewById(AppResources.ViewIds.main_view_container);
	}

	public SGNavigationBarContainer getNavigationBarContainer () {
		return this.navigationBarContainer;
	}

	/**
	 * Starts a transition between two containers, animated unless inAnimation is -1.
	 */
	public final void transition (final SGMainViewContainer viewToShow, final SGMainViewContainer viewToHide, final int inAnimation,
		final int outAnimation, final boolean releaseViewToHide, final boolean animated) {
		if (inAnimation != -1) {
			// Both layer types are saved so the hardware layers set for the animation can be
			// undone when it ends.
			final int viewToHideLayerType = viewToHide != null ? viewToHide.getLayerType() : View.LAYER_TYPE_NONE;
			final int viewToShowLayerType = viewToShow.getLayerType();
			Animation animationIn = AnimationUtils.loadAnimation(context, inAnimation);
			Animation animationOut = AnimationUtils.loadAnimation(context, outAnimation);
			
			animationIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart (Animation animation) {
					// set views to be visible
					viewToShow.setVisibility(VISIBLE);
					// dispatch viewWill method events
					dispatchWillEvents(viewToShow, viewToHide, true, animated);
				}
				
				@Override
				public void onAnimationRepeat (Animation animation) {
				}
				
				@Override
				public void onAnimationEnd (Animation animation) {
					if (viewToHide != null) {
						// restore old layer types
						viewToHide.setLayerType(viewToHideLayerType, null);
					}
					viewToShow.setLayerType(viewToShowLayerType, null);
					
					// Did-events and removal of viewToHide wait for the in-animation to end; viewToHide is
					// released there only when releaseViewToHide is set.
					dispatchDidEvents(viewToShow, viewToHide, true, animated);
					
					removeFromContainer(viewToHide);
					if (viewToHide != null && releaseViewToHide) {
						viewToHide.release();
					}
				}
			});
			// set layer types
			if (viewToHide != null) {
				viewToHide.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				viewToHide.setAnimation(animationOut);
				viewToHide.animate().withLayer().start();
			}
			viewToShow.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			// Adding after viewToHide keeps viewToShow on top during the animation.
			addToContainer(viewToShow);
			viewToShow.setAnimation(animationIn);
			viewToShow.animate().withLayer().start();
		}
		else {
			// dispatch viewWill method events
			dispatchWillEvents(viewToShow, viewToHide, false, animated);
			// remove view internally from stack and add it again (on top)
			removeFromContainer(viewToHide);
			addToContainer(viewToShow);
			// dispatch viewDid method events
			dispatchDidEvents(viewToShow, viewToHide, false, animated);
			// release previous view
			if (viewToHide != null && releaseViewToHide) {
				viewToHide.release();
			}
		}
	}

	private void dispatchWillEvents (SGMainViewContainer viewToShow, SGMainViewContainer viewToHide, boolean animated, boolean clickHandler) {
		if (viewVisible) {
			// Blocking containers get no appear events; the leaving container always gets its
			// disappear events.
			if (!viewToShow.isBlocking()) viewToShow.viewWillAppear(animated, clickHandler);
			if (viewToHide != null) viewToHide.viewWillDisappear(animated, clickHandler);
		}
	}
	
	private void dispatchDidEvents (SGMainViewContainer viewToShow, SGMainViewContainer viewToHide, boolean animated, boolean clickHandler) {
		if (viewVisible) {
			if (!viewToShow.isBlocking()) viewToShow.viewDidAppear(animated, clickHandler);
			if (viewToHide != null) viewToHide.viewDidDisappear(animated, clickHandler);
		}
	}
	
	private void removeFromContainer (View view) {
		if (view != null) {
			// remove from main view
			mainViewContainer.removeView(view);
		}
		else {
			Logger.warning(tag, "Given view cannot be removed.");
		}
	}

	private void addToContainer (View view) {
		// Detaching first lets a container already shown elsewhere be moved without the one-parent
		// error.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mainViewContainer.addView(view);
	}

	public FrameLayout getMainViewContainer () {
		return mainViewContainer;
	}
}
