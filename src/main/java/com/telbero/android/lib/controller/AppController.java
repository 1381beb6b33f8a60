package com.telbero.android.lib.controller;

import com.telbero.android.lib.controller.deeplink.DeepLinkHandler;
import com.telbero.android.lib.controller.deeplink.facebook.FacebookDeepLinkListener;
import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.controller.lifecycle.LifecycleController;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;

/**
 * The activity's controllers that its views and web views reach through it.
 */
public final class AppController {

    /** Where the splash screen's shown and hidden callbacks are registered. */
    public final LifecycleController lifecycleRegistry;
    /** Handles the intents that start the activity (deep links). */
    public final DeepLinkHandler intentHandler;
    public final ExitHandler exitHandler;
    public final FacebookDeepLinkListener facebookDeepLinkListener;
    /** The app's own splash screen callbacks: pushes opened once the splash screen hides. */
    public final LifecycleCallbacks lifecycleListener;
    /**
     * The web view factory and handler, which views reach through this controller.
     */
    public final WebViewFactory webViewFactory;
    public final WebViewHandler webViewRegistry;
    public final PageSourceLoader contentLoader;

    /**
     * All eight references are final and set only here. None is checked for null, so a null passed
     * in surfaces only when it is used.
     */
    public AppController(LifecycleController lifecycleRegistry, DeepLinkHandler intentHandler, ExitHandler exitHandler,
            FacebookDeepLinkListener facebookDeepLinkListener, LifecycleCallbacks lifecycleListener,
            WebViewFactory webViewFactory, WebViewHandler webViewRegistry, PageSourceLoader contentLoader) {
        this.lifecycleRegistry = lifecycleRegistry;
        this.intentHandler = intentHandler;
        this.exitHandler = exitHandler;
        this.facebookDeepLinkListener = facebookDeepLinkListener;
        this.lifecycleListener = lifecycleListener;
        this.webViewFactory = webViewFactory;
        this.webViewRegistry = webViewRegistry;
        this.contentLoader = contentLoader;
    }
}
