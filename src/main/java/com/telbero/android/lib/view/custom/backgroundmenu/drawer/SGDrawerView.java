/*
 * Keeps one web view and one default presentation for each menu name, with a null name stored
 * under "default". At most one menu is open at a time, and the frame it sits in is recorded with
 * it. showMenu closes any open menu, moves the web view into the background or standard frame, and
 * sends appear events before and after making it visible. hideMenu undoes this according to the
 * recorded frame. The public layout fields are not set by this class and must be assigned before a
 * menu is shown or hidden.
 */
package com.telbero.android.lib.view.custom.backgroundmenu.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.base.BackgroundMenu;
import com.telbero.android.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The background menu in the drawer layout: presentation "background" reveals the menu behind the
 * main content by moving the content aside; any other presentation opens it as a drawer over the
 * content.
 */
public class SGDrawerView extends BackgroundMenu {

	private static final String DEFAULT_MENU = "default";

	public SGDrawerLayout drawerLayout;
	public ViewGroup mainContent;
	public ViewGroup standardDrawer;
	public ViewGroup backgroundDrawer;

	private final String tag = getClass().getSimpleName();
	private final Map<String, SGWebView> menus = new HashMap<>();
	private final Map<String, String> presentations = new HashMap<>();
	private String lastMenu;
	private String openMenu;
	private ViewGroup openFrame;

	public SGDrawerView(Context context) {
		super(context);
	}

	public SGDrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static String key(String targetMenu) {
		return targetMenu != null ? targetMenu : DEFAULT_MENU;
	}

	@Override
	public void setMenu(String targetMenu, String src, String defaultPresentationType, String gestureRecognizer) {
		String key = key(targetMenu);
		// Setting a name again replaces its web view, and the old one is detached and destroyed
		// first.
		SGWebView previous = menus.remove(key);
		if (previous != null) {
			if (previous.getParent() != null) {
				((ViewGroup) previous.getParent()).removeView(previous);
			}
			previous.destroyWebView();
		}
		AppController appController = TelberoApplication.getCurrentActivity().appController;
		SGWebView webView = appController.webViewRegistry.createWebView("backgroundMenu", src);
		appController.contentLoader.loadPageSource(webView, src);
		menus.put(key, webView);
		presentations.put(key, defaultPresentationType);
		lastMenu = key;
		Logger.verbose(tag, "set menu " + key + ": " + src + " gestures: " + gestureRecognizer);
	}

	@Override
	public boolean showMenu(String targetMenu, String presentationType) {
		String key = key(targetMenu);
		SGWebView webView = menus.get(key);
		if (webView == null) {
			Logger.warning(tag, "No menu set for " + key);
			return false;
		}
		if (openMenu != null) {
			hideMenu(openMenu);
		}
		// An explicit presentation overrides the stored default. Only "background", in any letter
		// case, picks backgroundDrawer, so null or "left" opens the drawer instead.
		String presentation = presentationType != null ? presentationType : presentations.get(key);
		boolean behind = "background".equalsIgnoreCase(presentation);
		ViewGroup frame = behind ? backgroundDrawer : standardDrawer;
		// A view can have only one parent, so it is detached from whichever frame held it before
		// being added here.
		if (webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		frame.addView(webView);
		webView.getEventCallHelper().viewWillAppear(true, false);
		if (behind) {
			frame.setVisibility(View.VISIBLE);
			// The content slides right by 80% of the frame width, so a 500 px frame moves it 400
			// px. The width is 0 until the frame has been laid out.
			mainContent.setTranslationX(frame.getWidth() * 0.8f);
		} else {
			drawerLayout.openDrawer(frame);
		}
		webView.getEventCallHelper().viewDidAppear(true, false);
		openMenu = key;
		openFrame = frame;
		return true;
	}

	@Override
	public boolean hideMenu(String targetMenu) {
		// A null target hides whatever menu is open. A name hides only the open menu; for any
		// other name the method returns false and nothing changes.
		if (openMenu == null || (targetMenu != null && !targetMenu.equals(openMenu))) {
			return false;
		}
		SGWebView webView = menus.get(openMenu);
		if (webView != null) {
			webView.getEventCallHelper().viewWillDisappear(true, false);
		}
		// The frame recorded by showMenu decides how to undo the menu, not the presentation name.
		if (openFrame == backgroundDrawer) {
			mainContent.setTranslationX(0);
			backgroundDrawer.setVisibility(View.GONE);
		} else {
			drawerLayout.closeDrawer(openFrame);
		}
		if (webView != null) {
			webView.getEventCallHelper().viewDidDisappear(true, false);
		}
		openMenu = null;
		openFrame = null;
		return true;
	}

	@Override
	public boolean isMenuOpen() {
		return openMenu != null;
	}

	@Override
	public SGWebView getMenuWebView() {
		return menus.get(openMenu != null ? openMenu : lastMenu);
	}
}
