/*
 * Runs script in an SGWebView and hands parsed answers to a WebViewQueryResultHandler. Each method
 * first checks the view's deallocated flag and only logs a warning when it is set. Otherwise it
 * calls evaluateJavascript, and the JSON-encoded result string is turned into a value for the
 * matching handler method. Results arrive asynchronously, so the handler is called after the query
 * method has returned. The height, width, color and pull-to-refresh queries skip the handler when
 * the result cannot be used.
 */
package com.telbero.android.lib.controller.webview.javascript;

import android.webkit.ValueCallback;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

public final class WebViewJsQuerier implements WebViewJsQueryListener {

    String                  logTag = getClass().getSimpleName();
    SGWebView              webView;
    /**
     * Receiver of the parsed results, set in the constructor.
     */
    WebViewQueryResultHandler callback;


    public WebViewJsQuerier(SGWebView webView,
            WebViewQueryResultHandler callback) {
        this.webView = webView;
        this.callback = callback;
    }


    /**
     * Check whether the webviews javascript libshopgate is defined
     */
    @Override
    public final void checkLibDefined() {
        if(!webView.deallocated) {
            // The script yields true when an element with the checked id exists and false
            // otherwise.
            webView.evaluateJavascript("!!(document.getElementById('libshopgate'))",
                    new ValueCallback() {
        
                        @Override
                        public void onReceiveValue(Object obj) {
                            String value = (String) obj;
                            // A result counts as defined when it is non-null and, after trimming,
                            // is neither "null" nor "false". For example, "true" gives true and
                            // "false" gives false.
                            boolean hasSgLibDefined = (value!=null &&
                                    (value != null && !(value.trim().equalsIgnoreCase("null")) && !(value.trim().equalsIgnoreCase("false"))));

                            // a missing result, or "null" on the splash screen, counts as defined
                            if(value == null || (value.trim().equalsIgnoreCase("null") && webView.getWebViewType().equalsIgnoreCase("splashScreen"))) {
                                // Example: a "null" result from a view of type content stays
                                // false, but on a splashScreen view it becomes true.
                                hasSgLibDefined = true;
                            }

                            Logger.verbose(logTag,"hasSgLibDefined ->"+hasSgLibDefined+" value->"+value);

                            // The handler is called for every result, whether true or false.
                            callback.onLibDefinedChanged(hasSgLibDefined);

                        }
                    });
        } else {
            Logger.warning(logTag,"WebView is destroyed. Cannot execute following js: !!(document.getElementById('libshopgate'))",true);
        }
    }


    /**
     * Get webview height
     */
    @Override
    public final void queryHeight(){
        if(!webView.deallocated) {
            webView.evaluateJavascript("document.getElementsByTagName('html')[0].offsetHeight", new ValueCallback() {

                @Override
                public void onReceiveValue(Object obj) {
                    String heightStr = (String) obj;


                    // A null result skips the handler without logging.
                    if(heightStr != null) {
                        try {

                            // evaluateJavascript returns the number as text, such as "812".
                            // Anything Integer.parseInt rejects, such as "null" or "812.5", is
                            // logged, and the handler is not called.
                            int height = Integer.parseInt(heightStr);
                            callback.onHeightReceived(height);

                        } catch (Exception e) {
                            // The exception is logged and swallowed, so a malformed height never
                            // reaches the caller.
                            Logger.warning(logTag,"Cannot convert webview height to int ->"+heightStr);
                        }
                    }

                }
            });
        } else {
            Logger.warning(logTag,"WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].offsetHeight",true);
        }
    }


    /**
     * Get Webview width
     */
    @Override
    public final void queryWidth() {
        if(!webView.deallocated) {
            webView.evaluateJavascript("document.getElementsByTagName('html')[0].offsetWidth", new ValueCallback() {

                @Override
                public void onReceiveValue(Object obj) {
                    String widthStr = (String) obj;

                    if(widthStr != null) {
                        try {
                            // Same parsing rule as queryHeight: only whole-number text reaches
                            // onWidthReceived.
                            int width = Integer.parseInt(widthStr);
                            callback.onWidthReceived(width);
                        } catch (Exception e) {
                            Logger.warning(logTag,"Cannot convert webview width to int ->"+widthStr);
                        }
                    }

                }
            });
        } else {
            Logger.warning(logTag,"WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].offsetWidth",true);
        }
    }

    @Override
    public final void runJavascript(String js) {
        if(!webView.deallocated) {
            // The result is discarded, so callers get no value or error back.
            webView.evaluateJavascript(js.toString(), new ValueCallback() {
    
                @Override
                public void onReceiveValue(Object value) {
    
                }
            });
        } else {
            Logger.warning(logTag,"WebView is destroyed. Cannot execute following js: "+js,true);
        }
    }


    @Override
    public final void queryBackgroundColor() {
        if(!webView.deallocated) {
            String script = "window.getComputedStyle(document.getElementsByTagName('html')[0])['background-color']";
            webView.evaluateJavascript(script, new ValueCallback() {

                @Override
                public void onReceiveValue(Object value) {

                    // The colour is passed on still JSON-encoded, so a string result keeps its
                    // surrounding double quotes.
                    String colorStr = (String) value;

                    if(colorStr != null){
                        callback.onBackgroundColorReceived(colorStr);
                    }

                }

            });
        } else {
            Logger.warning(logTag,"WebView is destroyed. Cannot execute following js: window.getComputedStyle(document.getElementsByTagName('html')[0])['background-color']",true);
        }
    }


    @Override
    public final void queryPullToRefreshDisabled() {
        if(!webView.deallocated) {
            String script = "document.getElementsByTagName('html')[0].getAttribute('data-disallow-pull-to-refresh')";
            webView.evaluateJavascript(script, new ValueCallback() {

                @Override
                public void onReceiveValue(Object obj) {

                    // When the attribute is absent, the script yields null, which arrives as the
                    // text "null" and is still handed to the handler; only a null result object is
                    // skipped.
                    String disablePullToRefreshStr = (String) obj;

                    if(disablePullToRefreshStr != null){

                        callback.onDisallowPullToRefreshReceived(disablePullToRefreshStr);
                    }

                }

            });
        } else {
            Logger.warning(logTag,"WebView is destroyed. Cannot execute following js: document.getElementsByTagName('html')[0].getAttribute('data-disallow-pull-to-refresh')",true);
        }
    }
}
