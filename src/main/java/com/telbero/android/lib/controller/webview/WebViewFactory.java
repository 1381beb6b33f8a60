/*
 * Holds the shared controllers and helpers a web view needs and hands them to the clients and
 * bridges it builds for one SGWebView at a time. Each create method makes a new object on every
 * call, combining the given web view with a fixed subset of the stored dependencies, so all web
 * views made through one factory share the same controllers. Nothing is cached or tracked here
 * after an object is returned.
 */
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

    public ScreenBrightnessController brightnessController;
    private JsonSerializer jsonSerializer;
    private WebViewInterceptor interceptor;
    private FileHelper fileHelper;
    private ActivityCallbacks activityCallbacks;
    private ActivityHelper activityHelper;
    private SGCommandHandlerHelper commandHandlerHelper;
    private TabController tabController;
    private PermissionStatusCallback permissionStatusCallback;
    private AppPermissionController permissionController;
    private CookieController cookieController;
    private Context context;

    /**
     * References are stored as given with nothing checked or copied, so a null argument is kept as
     * null and passed on to the objects built later.
     */
    public WebViewFactory(
        Context context,
        CookieController cookieController,
        AppPermissionController permissionController,
        PermissionStatusCallback permissionStatusCallback,
        TabController tabController,
        SGCommandHandlerHelper commandHandlerHelper,
        ActivityHelper activityHelper,
        ActivityCallbacks activityCallbacks,
        FileHelper fileHelper,
        ScreenBrightnessController brightnessController,
        JsonSerializer jsonSerializer,
        WebViewInterceptor interceptor) {
        this.context = context;
        this.cookieController = cookieController;
        this.permissionController = permissionController;
        this.permissionStatusCallback = permissionStatusCallback;
        this.tabController = tabController;
        this.commandHandlerHelper = commandHandlerHelper;
        this.activityHelper = activityHelper;
        this.activityCallbacks = activityCallbacks;
        this.fileHelper = fileHelper;
        this.brightnessController = brightnessController;
        this.jsonSerializer = jsonSerializer;
        this.interceptor = interceptor;
    }

    /**
     * Create UrlWebViewClient instance for the given SGWebView instance.
     */
    public final UrlWebViewClient createWebViewClient(SGWebView webView) {
        // The URL client receives the cookie, permission, tab, command and activity helpers; the
        // command helper is the same instance the JavaScript interface below receives.
        return new UrlWebViewClient(
            webView,
            cookieController,
            permissionController,
            tabController,
            commandHandlerHelper,
            activityHelper);
    }

    /**
     * Create ChromeClient instance for the given SGWebView instance.
     */
    public final ChromeClient createWebChromeClient(SGWebView webView) {
        // The chrome client is the only product here that gets the context, the activity callbacks
        // and the file helper.
        return new ChromeClient(
            context, webView, activityHelper, activityCallbacks, fileHelper, permissionController);
    }

    /**
     * Create SGJavascriptInterface instance for the given SGWebView instance.
     */
    public final SGJavascriptInterface createJavascriptInterface(SGWebView webView) {
        // Commands arriving from page JavaScript are passed on to the shared command helper
        // together with this web view.
        return new SGJavascriptInterface(webView, commandHandlerHelper);
    }

    /**
     * Create PermissionStatusSender instance for the given SGWebView instance.
     */
    public final PermissionStatusSender createPermissionStatusSender(SGWebView webView, String webviewType) {
        // The web view type string is passed straight through, and the permission controller here
        // is the same one the URL and chrome clients use.
        return new PermissionStatusSender(webView, webviewType, permissionController, permissionStatusCallback);
    }
}
