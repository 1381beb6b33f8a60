/*
 * Supplies the activity's web view objects, and each provider returns a new instance built from
 * its arguments. The page loader reads pages through the page request manager and that manager's
 * renderer field. The preload manager is built from a web view handler and a page source loader,
 * so those two bindings must be available before it can be made. The loader and the preloader each
 * get their own PageUrls.
 */
package com.telbero.android.lib.injection.module.common;

import android.app.Activity;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.WebViewManager;
import com.telbero.android.lib.controller.webview.loader.PageLoader;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.loader.PageUrls;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.controller.webview.preload.WebViewPreloader;
import com.telbero.android.lib.core.page.PageRequestManager;

/**
 * Binds what creates, loads and keeps the web views of the activity.
 */
public final class WebViewModule {

    public WebViewHandler provideWebViewHandler(Activity activity, ActivityCallbacks activityCallbacks) {
        return new WebViewManager(activity, activityCallbacks);
    }

    public ActivityHelper provideActivityHelper(Activity activity, ActivityCallbacks activityCallbacks) {
        return new ActivityHelper(activity, activityCallbacks);
    }

    public PageSourceLoader providePageLoader(PageRequestManager pageStore) {
        return new PageLoader(pageStore, pageStore.renderer, new PageUrls());
    }

    /**
     * The handler and loader arrive as their interface types, so any bindings of those types can
     * be used here.
     */
    public PreloadManager providePreloadManager(WebViewHandler registry, PageSourceLoader pageLoader,
            ActivityCallbacks activityCallbacks) {
        return new WebViewPreloader(registry, pageLoader, new PageUrls(), activityCallbacks);
    }
}
