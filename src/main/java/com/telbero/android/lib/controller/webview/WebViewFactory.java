package com.telbero.android.lib.controller.webview;

import android.content.Context;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permissionstatus.PermissionStatusCallback;
import com.telbero.android.lib.controller.permissionstatus.PermissionStatusSender;
import com.telbero.android.lib.controller.brightness.ScreenBrightnessController;
import com.telbero.android.lib.controller.storage.FileHelper;
import com.telbero.android.lib.controller.webview.client.ChromeClient;
import com.telbero.android.lib.controller.webview.client.UrlWebViewClient;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Factory that creates the clients and helpers of an SGWebView from its own dependencies.
 */
public final class WebViewFactory {

    /**
     * Field names do not match their types; the constructor assigns each by position as listed.
     */
    public ScreenBrightnessController pluginManager;
    private JsonSerializer navigationController;
    private WebViewInterceptor interceptor;
    private FileHelper networkHelper;
    private ActivityCallbacks eventBus;
    private ActivityHelper eventTracker;
    private SGCommandHandlerHelper commandHandlerHelper;
    private TabController cacheStore;
    private PermissionStatusCallback pageLoaderConfig;
    private AppPermissionController webViewConfig;
    private CookieController sessionTracker;
    private Context context;

    public WebViewFactory(
        Context context,
        CookieController sessionTracker,
        AppPermissionController webViewConfig,
        PermissionStatusCallback pageLoaderConfig,
        TabController cacheStore,
        SGCommandHandlerHelper commandHandlerHelper,
        ActivityHelper eventTracker,
        ActivityCallbacks eventBus,
        FileHelper networkHelper,
        ScreenBrightnessController pluginManager,
        JsonSerializer navigationController,
        WebViewInterceptor interceptor) {
        this.context = context;
        this.sessionTracker = sessionTracker;
        this.webViewConfig = webViewConfig;
        this.pageLoaderConfig = pageLoaderConfig;
        this.cacheStore = cacheStore;
        this.commandHandlerHelper = commandHandlerHelper;
        this.eventTracker = eventTracker;
        this.eventBus = eventBus;
        this.networkHelper = networkHelper;
        this.pluginManager = pluginManager;
        this.navigationController = navigationController;
        this.interceptor = interceptor;
    }

    /**
     * Create UrlWebViewClient instance for the given SGWebView instance.
     */
    public final UrlWebViewClient createWebViewClient(SGWebView webView) {
        // Every call returns a new client; nothing is cached, so each web view gets its own
        // instance sharing these dependencies.
        return new UrlWebViewClient(
            webView,
            sessionTracker,
            webViewConfig,
            cacheStore,
            commandHandlerHelper,
            eventTracker);
    }

    /**
     * Create ChromeClient instance for the given SGWebView instance.
     */
    public final ChromeClient createWebChromeClient(SGWebView webView) {
        return new ChromeClient(
            context, webView, eventTracker, eventBus, networkHelper, webViewConfig);
    }

    /**
     * Create SGJavascriptInterface instance for the given SGWebView instance.
     */
    public final SGJavascriptInterface createJavascriptInterface(SGWebView webView) {
        // The command helper shared with the web view client also handles bridge commands.
        return new SGJavascriptInterface(webView, commandHandlerHelper);
    }

    /**
     * Create PermissionStatusSender instance for the given SGWebView instance.
     */
    public final PermissionStatusSender createPageLoader(SGWebView webView, String webviewType) {
        // webviewType is passed through to the sender together with both permission dependencies.
        return new PermissionStatusSender(webView, webviewType, webViewConfig, pageLoaderConfig);
    }
}
