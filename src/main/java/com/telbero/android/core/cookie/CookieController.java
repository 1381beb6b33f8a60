package com.telbero.android.core.cookie;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.telbero.android.log.Logger;

/**
 * Keeps the cookies of the app's web views in the web view cookie store, which the HTTP client
 * shares (setCookie writes there too).
 */
public class CookieController {

    public String tag = getClass().getSimpleName();

    public final CookieManager cookieManager;

    /**
     * The cookie manager is shared, so every web view and the HTTP client see the same store.
     */
    public CookieController(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    /**
     * Lets the web view keep cookies, also those of other sites that its pages embed.
     */
    public void register(WebView webView) {
        Logger.verbose(tag, "register web view for cookies");
        // This switch is global to the cookie manager; the third-party setting below applies only
        // to the given web view.
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
    }
}
