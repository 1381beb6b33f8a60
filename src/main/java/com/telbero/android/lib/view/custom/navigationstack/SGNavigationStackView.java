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
	 * Starts a transition between two containers, animated unless inRe is -1.
	 */
	public final void transition (final SGMainViewContainer from, final SGMainViewContainer to, final int inRe,
		final int outRe, final boolean releaseFrom, final boolean animated) {
		if (inRe != -1) {
			// Both layer types are saved so the hardware layers set for the animation can be
			// undone when it ends.
			final int restoreToLayerType = to != null ? to.getLayerType() : View.LAYER_TYPE_NONE;
			final int fromLayerType = from.getLayerType();
			Animation animationIn = AnimationUtils.loadAnimation(context, inRe);
			Animation animationOut = AnimationUtils.loadAnimation(context, outRe);
			
			animationIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart (Animation animation) {
					// set views to be visible
					from.setVisibility(VISIBLE);
					// dispatch viewWill method events
					dispatchWillEvents(from, to, true, animated);
				}
				
				@Override
				public void onAnimationRepeat (Animation animation) {
				}
				
				@Override
				public void onAnimationEnd (Animation animation) {
					if (to != null) {
						// restore old layer types
						to.setLayerType(restoreToLayerType, null);
					}
					from.setLayerType(fromLayerType, null);
					
					// Did-events and removal of to wait for the in-animation to end; to is
					// released there only when releaseFrom is set.
					dispatchDidEvents(from, to, true, animated);
					
					removeFromContainer(to);
					if (to != null && releaseFrom) {
						to.release();
					}
				}
			});
			// set layer types
			if (to != null) {
				to.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				to.setAnimation(animationOut);
				to.animate().withLayer().start();
			}
			from.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			// Adding after to keeps from on top during the animation.
			addToContainer(from);
			from.setAnimation(animationIn);
			from.animate().withLayer().start();
		}
		else {
			// dispatch viewWill method events
			dispatchWillEvents(from, to, false, animated);
			// remove view internally from stack and add it again (on top)
			removeFromContainer(to);
			addToContainer(from);
			// dispatch viewDid method events
			dispatchDidEvents(from, to, false, animated);
			// release previous view
			if (to != null && releaseFrom) {
				to.release();
			}
		}
	}

	private void dispatchWillEvents (SGMainViewContainer from, SGMainViewContainer to, boolean animated, boolean clickHandler) {
		if (viewVisible) {
			// Blocking containers get no appear events; the leaving container always gets its
			// disappear events.
			if (!from.isBlocking()) from.viewWillAppear(animated, clickHandler);
			if (to != null) to.viewWillDisappear(animated, clickHandler);
		}
	}
	
	private void dispatchDidEvents (SGMainViewContainer from, SGMainViewContainer to, boolean animated, boolean clickHandler) {
		if (viewVisible) {
			if (!from.isBlocking()) from.viewDidAppear(animated, clickHandler);
			if (to != null) to.viewDidDisappear(animated, clickHandler);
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
