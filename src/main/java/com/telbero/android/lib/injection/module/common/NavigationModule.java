/*
 * Builds the navigation objects from the activity and from collaborators passed in. It makes a
 * menu bar controller from a factory and a container, a view factory that also takes a menu bar
 * controller, and a TabManager returned as the TabController. The view factory and the tab
 * controller each take the menu bar controller as a parameter, so they share one only when the
 * caller passes the same instance to both.
 */
package com.telbero.android.lib.injection.module.common;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.menubar.MenuBarController;
import com.telbero.android.lib.controller.menubar.MenuBarFactory;
import com.telbero.android.lib.controller.navigation.NavigationParams;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.navigation.TabManager;
import com.telbero.android.lib.controller.navigation.ViewFactory;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;

/**
 * Binds the tabs with their navigation stacks and the menu bars.
 */
public final class NavigationModule {

    /**
     * A new MenuBarFactory is built from the activity on each call and paired with the given
     * container.
     */
    public MenuBarController provideMenuBarController(Activity activity, ViewGroup menuBarContainer) {
        return new MenuBarController(new MenuBarFactory(activity), menuBarContainer);
    }

    public ViewFactory provideViewFactory(Activity activity, PreloadManager preloadManager, WebViewHandler webViewHandler,
            PageSourceLoader pageLoader, MenuBarController menuBarController) {
        // Each view factory gets its own new NavigationParams, separate from the one the tab
        // manager receives.
        return new ViewFactory(activity, new NavigationParams(), preloadManager, webViewHandler, pageLoader,
            menuBarController);
    }

    public TabController provideTabController(FrameLayout tabContainer, ActivityCallbacks activityCallbacks,
            Activity activity, KeyboardController keyboardController, ViewEventBroadcaster broadcaster,
            ViewFactory viewFactory, MenuBarController menuBarController) {
        // Returns the concrete TabManager under the TabController type. It gets a second, separate
        // NavigationParams instance.
        return new TabManager(tabContainer, activityCallbacks, activity, keyboardController, broadcaster, viewFactory,
            new NavigationParams(), menuBarController);
    }
}
