package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;
import android.view.View;

import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;
import com.telbero.android.lib.view.custom.navigationstack.SGNavigationStackView;
import com.telbero.android.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * see {@link NavigationStack}.
 */
public final class ContainerStack extends Stack<SGMainViewContainer> implements NavigationStack {

	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = -2538597643715444074L;

	/**
	 * The logging tag of the class.
	 */
	private String logTag = getClass().getSimpleName();

	/**
	 * The {@link ViewFactory} instance.
	 */
	private ViewFactory containerFactory;

	/**
	 * The {@link NavigationParams} instance.
	 */
	private NavigationParams navigationParams;

	/**
	 * The {@link SGNavigationStackView} container that represents this stack.
	 */
	private SGNavigationStackView navigationView;

	/**
	 * The stack name.
	 */
	private String stackName;
	
	/**
	 * Whether the {@link SGNavigationStackView} is shown.
	 */
	private boolean shown = false;

	/**
	 * The constructor.
	 *
	 * @param name - the name of this navigation stack
	 * @param view - the base view of this navigation stack
	 */
	public ContainerStack(String name, SGNavigationStackView view, ViewFactory containerFactory, NavigationParams navigationParams) {

		this.stackName = name;
		this.navigationView = view;
		this.containerFactory = containerFactory;
		this.navigationParams = navigationParams;
	}

	@Override
	public final synchronized boolean isEmpty() {

		return super.isEmpty();
	}

	@Override
	public final boolean isShown() {

		return shown;
	}

	@Override
	public final void pushPage(String url, String stack, String title, String previewSrc, JSONObject previewParams, JSONObject
		navigationBarParams, boolean isMenuPage, boolean animate) {

		// create and initialize a new main view container
		final SGMainViewContainer viewToShow = containerFactory.createContainer();
		viewToShow.readBundle(navigationParams.createPageBundle(url, stack, title, previewSrc, previewParams, navigationBarParams, isMenuPage));
		viewToShow.setNavigationStack(this);

		viewToShow.prepare();

		SGMainViewContainer viewToHide = null;

		// remember the current top view, if any
		if (!super.isEmpty()) {
			// The old top is read before the push, because afterwards peek would return the new
			// view.
			viewToHide = super.peek();
		}

		// The push must come before updateNavigationBar, which reads the new top and the page
		// below it for the bar items.
		super.push(viewToShow);

		String hiddenPage = viewToHide != null ? viewToHide.getPageSource() : "pageIsNull";
		Logger.verbose(logTag, "pushElementToSack. viewToShow: " + viewToShow.getPageSource() + " viewToHide: " + hiddenPage, true);

		// -1 means no animation for transition; it is only replaced when animate is true.
		int inAnimation = -1;
		int outAnimation = -1;

		String animType = "none";

		if (animate) {
			inAnimation = AppResources.AnimationIds.sg_slide_in_right;
			outAnimation = AppResources.AnimationIds.sg_slide_out_left_half;

			animType = "push";
		}
		updateNavigationBar(animType);

		// switch the displayed views
		navigationView.transition(viewToShow, viewToHide, inAnimation, outAnimation, false, false);
	}

	@Override
	public final boolean popPage() {

		boolean result = false;

		// Throws EmptyStackException on an empty stack, so callers check size first;
		// handleBackPressed does.
		final SGMainViewContainer topElement = super.lastElement();

		// try to let the container handle onBackPressed in itself
		final boolean containerHandled = topElement.goBack();

		if (!containerHandled) {

			// determine if the stack has still elements to pop
			if (super.size() > 1) {

				final SGMainViewContainer viewToPop = super.pop();
				// After the pop, lastElement is the page that becomes visible again; it is the
				// second view passed to transition.
				final SGMainViewContainer viewToShow = super.lastElement();

				Logger.verbose(logTag, "popElementFromStack. viewToShow: " + viewToShow.getPageSource()
					+ " viewToPop: " + viewToPop.getPageSource(), true);

				updateNavigationBar("pop");

				// switch the displayed views
				navigationView.transition(viewToShow, viewToPop, AppResources.AnimationIds.sg_slide_in_left,
					AppResources.AnimationIds.sg_slide_out_right_half, true, false);

				result = true;
			}
		} else {
			Logger.info(logTag, "Container can handle onBackPressed in itself.", true);
		}
		return result;
	}

	@Override
	public final void replacePage(SGMainViewContainer viewToReplace, String url, String title, String previewSrc,
		JSONObject previewParams, JSONObject navigationBarParams) {

		// create the container to replace the given one
		final SGMainViewContainer newElement = containerFactory.createContainer();
		newElement.readBundle(navigationParams.createPageBundle(url, stackName, title, previewSrc, previewParams, navigationBarParams, false));
		newElement.setNavigationStack(this);
		newElement.prepare();

		// The index is taken before removal so the new container lands in the same slot. If
		// viewToReplace is not in the stack, the index is -1 and add throws
		// IndexOutOfBoundsException.
		final int indexToReplace = super.indexOf(viewToReplace);

		Logger.verbose(logTag, "replaceElementOfStack. viewToShow: " + newElement.getPageSource() + " viewToHide: "
			+ viewToReplace.getPageSource(), true);

		super.removeElement(viewToReplace);
		super.add(indexToReplace, newElement);

		// If the current page is on top -> navigate to new page
		if (indexToReplace == super.size() - 1) {

			updateNavigationBar("none");

			// switch the displayed views
			navigationView.transition(newElement, viewToReplace, -1, -1, true, true);

		} else {
			// a hidden page is just released, as in removePage
			viewToReplace.release();
		}
	}

	@Override
	public final SGNavigationStackView getNavigationView() {

		return navigationView;
	}

	@Override
	public final void trimToTop() {

		if (super.size() > 1) {
			removeAllExcept(super.lastElement());
		}
	}

	@Override
	public final void resetToBottom() {

		if (super.size() > 1) {

			final SGMainViewContainer bottomElement = super.firstElement();
			// The top is popped before removeAllExcept so that transition can still animate it
			// out; removeAllExcept releases only the views it finds still in the stack.
			final SGMainViewContainer topElement = super.pop();

			Logger.verbose(logTag, "resetStackToBottom. viewToShow: " + bottomElement.getPageSource() + " viewToHide: "
				+ topElement.getPageSource(), true);

			// Releases every page between bottom and top and leaves only the bottom; the popped
			// top is not released here.
			removeAllExcept(bottomElement);

			updateNavigationBar("pop");

			// switch the displayed views
			navigationView.transition(bottomElement, topElement, AppResources.AnimationIds.sg_slide_in_left,
				AppResources.AnimationIds.sg_slide_out_right_half, true, false);

		} else {
			Logger.warning(logTag, "Cannot reset stack: " + stackName, true);
		}
	}

	@Override
	public final void removePage(SGMainViewContainer viewToRemove) {

		// With one page or none nothing is removed, so the root page stays.
		if (super.size() >= 2) {
			Logger.verbose(logTag, "removeElementOfStack. viewToRemove: " + viewToRemove.getPageSource(), true);

			// Removing the visible top goes through popPage so the view below is shown and the bar
			// updated; its web history is cleared first, so popPage pops it instead of going back
			// in it. A hidden page is just dropped and released.
			if (viewToRemove.equals(super.lastElement())) {
				viewToRemove.getMainWebView().clearHistory();
				this.popPage();
			} else {
				super.removeElement(viewToRemove);
				viewToRemove.release();
			}
		} else {
			Logger.warning(logTag, "Stack size is 0 or 1. Returning -> " + stackName);
		}
	}

	@Override
	public final void releaseAll() {

		// Containers are released before the list is emptied, since after retainAll they are no
		// longer reachable here.
		for (int i = 0; i < super.size(); i++) {
			final SGMainViewContainer container = this.get(i);
			if (container != null) {
				container.release();
			}
		}

		// Retaining against an empty list removes every element.
		super.retainAll(new ArrayList<SGMainViewContainer>());
	}

	@Override
	public final void releaseFrom(int position) {
		if (super.size() > 1) {
			SGMainViewContainer container;
			final SGMainViewContainer top = super.lastElement();

			Logger.debug(logTag, "Low Memory Warning. Start removing from beginning in stack: " + stackName, true);

			// Walks down from the top so each remove(i) leaves lower indices unchanged. Example:
			// size 12, position 10 removes indexes 11 and 10, leaving 10 pages. A position at or
			// above size removes nothing.
			for (int i = super.size() - 1; i >= position; i--) {

				if ((container = super.remove(i)) != null) {
					Logger.debug(logTag, "Removing view from stack: " + container.getMainWebView().getWebViewIdentifier(), true);
					// the top page, still on screen, is kept alive; the others are released
					if (container != top) {
						container.release();
					}
				}
			}
		} else {
			Logger.warning(logTag, "Stack size is 1. Do not release any fragment.", true);
		}
	}

	@Override
	public final boolean handleBackPressed() {

		// determine if the stack is not empty
		if (super.size() > 0) {

			// goBack is asked again here, and popPage asks the same top container a second time
			// before popping.
			if (super.lastElement().goBack()) {
				// we are done
				return true;

			} else if (this.popPage()) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	@Override
	public final void loadRootPage(String url) {

		Bundle bundle = navigationParams.createRootBundle(url, stackName);

		SGNavigationStackView navStackView = navigationView;

		navStackView.navigationBarContainer.setNavigationStack(this);
		navStackView.navigationBarContainer.readBundle(bundle);
	}

	@Override
	public final void fadeNavigationBar(SGMainViewContainer replacedView) {

		if (!super.isEmpty()) {

			// only update the navigation bar when the given view is on top
			if (replacedView.equals(super.lastElement())) {
				updateNavigationBar("fade");
			}
		} else {
			Logger.warning(logTag, "setNavigationBarParams failed. Stack: " + stackName + " is empty.");
		}
	}

	/**
	 * Updates the navigation bar based on the top two elements of the stack.
	 *
	 * @param transition - the animation to apply
	 */
	private void updateNavigationBar(String transition) {

		// Find the top 2 views on the stack
		if (hasNavigationBar() && super.size() > 0) {

			final SGMainViewContainer topMostView = super.peek();
			// secondView is the page under the top, or null for a single-page stack; the factory
			// builds bar items from both.
			final SGMainViewContainer secondView =
				super.size() > 1 && super.elementAt(super.size() - 2) != null ? super.elementAt(super.size() - 2) : null;

			setNavigationBarItems(navigationParams.createNavigationBarItems(topMostView, secondView, transition));
		}
	}

	@Override
	public final void showNavigationBar(String animationType) {

		if (hasNavigationBar()) {
			// show the container
			this.navigationView.getNavigationBarContainer().setIsVisible(true);

			int animationToLoad = -1;

			// "fade" is matched ignoring case but "slide" only exactly, unlike hideNavigationBar;
			// any other value animates with -1.
			if (animationType.equalsIgnoreCase("fade")) {
				animationToLoad = AppResources.AnimationIds.sg_fade_in;
			} else if (animationType.equals("slide")) {
				animationToLoad = AppResources.AnimationIds.sg_pull_down_in;
			}

			navigationView.getNavigationBarContainer().animateVisibility(true, animationToLoad);
		}
	}

	@Override
	public final void hideNavigationBar(String animationType) {

		if (hasNavigationBar()) {
			// hide the container
			this.navigationView.getNavigationBarContainer().setIsVisible(false);

			int animationToLoad = -1;

			if (animationType.equalsIgnoreCase("fade")) {
				animationToLoad = AppResources.AnimationIds.sg_fade_out;
			} else if (animationType.equalsIgnoreCase("slide")) {
				animationToLoad = AppResources.AnimationIds.sg_push_up_out;
			}

			navigationView.getNavigationBarContainer().animateVisibility(false, animationToLoad);
		}
	}

	@Override
	public final int getNavigationBarHeight() {

		int height = 0;

		if (this.navigationView.getNavigationBarContainer() != null) {
			height = this.navigationView.getNavigationBarContainer().getContainerHeight();
		} else {
			Logger.error(logTag, "NavigationBar is null for stack: " + stackName, true);
		}

		return height;
	}

	@Override
	public final String getName() {

		return stackName;
	}

	@Override
	public final void show() {

		this.shown = true;

		this.navigationView.setViewVisible(true);

		// show the navigation bar
		navigationView.navigationBarContainer.onShow();

		// show the current container
		if (this.size() > 0) {
			this.lastElement().viewWillAppear(false, false);
		}
	}

	@Override
	public final void hide() {

		for (int i = 0; i < this.navigationView.getMainViewContainer().getChildCount(); i++) {
			View container = this.navigationView.getMainViewContainer().getChildAt(i);

			// Every child except the top container is taken off the main view container; the index
			// steps back after a removal, since later children shift down.
			if (container != null && !this.isEmpty() && this.lastElement() != null &&
				!container.equals(this.lastElement())) {
				this.navigationView.getMainViewContainer().removeView(container);
				i--;
			}
		}

		// hide the navigation bar
		navigationView.navigationBarContainer.onHide();

		// hide the current container
		if (this.size() > 0) {
			this.lastElement().viewDidAppear(false, false);
		}
	}

	@Override
	public final void pause() {

		// pause the navigation bar
		this.navigationView.navigationBarContainer.onPause();

		// pause the current container
		if (this.size() > 0) {
			this.lastElement().viewWillDisappear(false, false);
		}
	}

	@Override
	public final void stop() {

		// stop the navigation bar
		this.navigationView.navigationBarContainer.onStop();

		// stop the current container
		if (this.size() > 0) {
			this.lastElement().viewDidDisappear(false, false);
		}

		this.shown = false;

		this.navigationView.setViewVisible(false);
	}

	@Override
	public final void clearNavigationBar() {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().clearItems();
		}
	}

	@Override
	public final void setNavigationBarAlpha(final float alpha) {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().setBarAlpha(alpha);
		}
	}

	@Override
	public final void setNavigationBarTitle(String title, String subtitle, boolean fullSize, boolean showTitleLogo, int transition) {

		if (hasNavigationBar()) {
			navigationView.getNavigationBarContainer().setTitle(title, subtitle, fullSize, showTitleLogo, transition);
		}
	}

	@Override
	public final void refreshNavigationBar() {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().refresh();
		}
	}

	@Override
	public final void updateWebViewMargins() {

		for (SGMainViewContainer container : this) {
			container.setWebViewMargins();
		}
	}

	@Override
	public final void refreshMargins() {
		for (SGMainViewContainer container : this) {
			container.setWebViewMargins();
		}
	}

	@Override
	public final void destroy() {

		// clear any existing fragments on this tab
		for (int i = 0; i < super.size(); i++) {
			final SGMainViewContainer container = this.get(i);
			if (container != null) {
				container.release();
			}
		}

		super.retainAll(new ArrayList<SGMainViewContainer>());

		this.navigationView.mainViewContainer.removeAllViews();
	}

	@Override
	public final void beginUpdate() {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().beginPageProgress();
		}
	}

	@Override
	public final void updatePageState(String title, String url, boolean isSecure, boolean isTrusted, int historySize) {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().updatePageProgressInfo(title, url, isSecure, isTrusted, historySize);
		}
	}

	@Override
	public final void setProgress(float progress) {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().updatePageProgress(progress);
		}
	}

	@Override
	public final void endUpdate() {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().endPageProgress();
		}
	}

	/**
	 * Sets the menu items for the navigation menu bar.
	 *
	 * @param items - The array with the items to be set.
	 */
	private void setNavigationBarItems(JSONArray items) {

		if (hasNavigationBar()) {
			this.navigationView.getNavigationBarContainer().setItems(items);
		} else {
			Logger.warning(logTag, "No navigationBar set for stack: " + stackName, true);
		}
	}

	private boolean hasNavigationBar() {

		return this.navigationView.getNavigationBarContainer() != null;
	}

	/**
	 * Releases every container but the given one and keeps only that one in the stack.
	 */
	private void removeAllExcept(SGMainViewContainer base) {

		// base is compared with equals, so a container equal to base is also kept unreleased and
		// retained.
		for (SGMainViewContainer container : this) {
			if (!container.equals(base)) {
				container.release();
			}
		}

		List<SGMainViewContainer> c = new ArrayList<SGMainViewContainer>();
		c.add(base);

		super.retainAll(c);
	}
}
