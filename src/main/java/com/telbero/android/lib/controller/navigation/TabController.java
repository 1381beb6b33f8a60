package com.telbero.android.lib.controller.navigation;

import com.telbero.android.core.activity.ActivityResults.ActivityEventListener;
import com.telbero.android.lib.controller.Controller;
import com.telbero.android.lib.view.custom.SGWebView;

import org.json.JSONObject;

/**
 * Manages the tabs (navigation stacks) and the menu bars.
 */
public interface TabController extends ActivityEventListener, Controller {

	/**
	 * Shows the new page and applies the desired parameters.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param src The URL to open in the new page
	 * @param navigationStackTarget The navigation stack in which to load the new page
	 * @param title The title to display in the navigation bar after showing the new page
	 * @param previewSrc The source of the preview shown while the new page loads
	 * @param previewParams A JSONObject with the parameters for the preview of the new page
	 * @param navigationBarParams A JSONObject with the parameters for the navigation bar of the new page
	 * @param isMenuPage Whether the new page is opened with the menu page flag on
	 * @param animate Whether to use the default animation when opening the new page
	 */
	void openPage(SGWebView sourceView, String src, String navigationStackTarget, String title, String previewSrc, JSONObject
		previewParams, JSONObject navigationBarParams, boolean isMenuPage, boolean animate);

	/**
	 * Displays the navigation stack identified by tabName and applies the specified transition animation.
	 *
	 * @param tabName The name of the tab being shown
	 * @param transition The transition to be used for the tab swap
	 * @param transitionDuration The transition's duration
	 * @param storeForBack Whether the previously shown tab is added to the back history
	 */
	void showTab(String tabName, String transition, String transitionDuration, boolean storeForBack);

	/**
	 * Flushes the specified navigation stack from every page but the top one.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param navigationStackTarget The name of the navigation stack to check against
	 */
	void flushTab(SGWebView sourceView, String navigationStackTarget);

	/**
	 * Pop to the first page displayed in the specified navigation stack.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param navigationStackTarget The name of the navigation stack to check against
	 */
	void popTabToRoot(SGWebView sourceView, String navigationStackTarget);

	/**
	 * Pops the top page of the specified navigation stack.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param navigationStackTarget The name of the navigation stack to check against
	 */
	void popTab(SGWebView sourceView, String navigationStackTarget);

	/**
	 * Removes all pages from the given tab stack.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param navigationStackTarget The name of the navigation stack to check against
	 */
	void cleanTab(SGWebView sourceView, String navigationStackTarget);

	/**
	 * Assigns a root element to the navigation stack specified by the third argument.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param src The URL to open in the new navigation bar
	 * @param navigationStackTarget The navigation stack in which to load the new page
	 */
	void setNavigationBar(SGWebView sourceView, String src, String navigationStackTarget);

	/**
	 * Makes the navigation bar specified by the second argument appear with the given animation.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param navigationStackTarget The navigation stack for which the navigation bar is to be shown
	 * @param animation The transition to apply when showing the navigation bar
	 */
	void showNavigationBar(SGWebView sourceView, String navigationStackTarget, String animation);

	/**
	 * Makes the navigation bar specified by the second argument disappear with the given animation.
	 *
	 * @param sourceView The {@link SGWebView} instance in which context the method has been launched
	 * @param navigationStackTarget The navigation stack for which the navigation bar is to be hidden
	 * @param animation The transition to apply when hiding the navigation bar
	 */
	void hideNavigationBar(SGWebView sourceView, String navigationStackTarget, String animation);

	/**
	 * Assigns a root element to the menu bar.
	 *
	 * @param src The root element of the new menu bar
	 */
	void setMenuBar(String src);

	/**
	 * Shows the current menu bar.
	 *
	 * @param animation The transition to apply when showing the menu bar
	 */
	void showMenuBar(String animation);

	/**
	 * Hides the currently shown menu bar.
	 *
	 * @param animation The transition to apply when hiding the menu bar
	 */
	void hideMenuBar(String animation);

	/**
	 * Releases all cached menu bars.
	 */
	void releaseMenuBars();

	/**
	 * Shows the navigation stack of the current tab.
	 */
	void showCurrentTab();

	/**
	 * Hides the navigation stack of the current tab.
	 */
	void hideCurrentTab();

	/**
	 * Pauses the navigation stack of the current tab.
	 */
	void pauseCurrentTab();

	/**
	 * Stops the navigation stack of the current tab.
	 */
	void stopCurrentTab();

	/**
	 * Handles the back button pressed event.
	 *
	 * @return TRUE when an action was performed on fragments in any of the defined navigation stacks. FALSE if no action was
	 * performed.
	 */
	boolean navigateBack();

	/**
	 * Removes all the existing {@link NavigationStack}s.
	 */
	void destroyTabs();

	/**
	 * Downloads a file that a page links to with the system's download manager.
	 *
	 * @param url The URL of the file
	 * @param userAgent The user agent of the web view, sent with the request
	 * @param contentDisposition The Content-Disposition header of the response, which may name the file
	 * @param sourceView The {@link SGWebView} whose page started the download
	 */
	void downloadFile(String url, String userAgent, String contentDisposition, SGWebView sourceView);
}
