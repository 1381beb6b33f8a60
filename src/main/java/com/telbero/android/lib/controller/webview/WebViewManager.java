package com.telbero.android.lib.controller.webview;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.activity.ActivityResults;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible for creating and managing webviews.
 */
public final class WebViewManager
    implements ActivityResults.LifecycleListener,
    ActivityResults.ResultListener,
    ActivityResults.ActivityListener,
    WebViewHandler {

    /**
     * Tracks every initialised web view by unique id and forwards activity pause, resume and
     * destroy to all of them.
     */
    protected String logTag = getClass().getSimpleName();
    private HashMap<Long, SGWebView> webViews;
    private Activity activity;
    private boolean destroyed = false;

    /**
     * Constructs webview manager instance.
     *
     * @param activity          A main activity, used for creating webviews.
     * @param activityCallbacks A bridge that allows listening to activity results.
     */
    public WebViewManager(Activity activity, ActivityCallbacks activityCallbacks) {
        this.activity = activity;
        webViews = new HashMap<>();
        // Casts select each registerListener overload so the manager receives all three kinds of
        // activity callbacks.
        activityCallbacks.registerListener((ActivityResults.ActivityListener) this);
        activityCallbacks.registerListener((ActivityResults.ResultListener) this);
        activityCallbacks.registerListener((ActivityResults.LifecycleListener) this);
    }

    /**
     * Create a new webview of the given type
     *
     * @param  webviewType  Webview type that shall be created
     * @param  options      JSON String with additional config for the webview
     */
    @Override
    public final SGWebView createWebView(String webviewType, String options) {
        SGWebView webView = new SGWebView(activity);
        Logger.verbose(
            logTag,
            "creating a new instance of SGWebView of type "
                + webviewType
                + " with id: "
                + webView.getUniqueId());
        webView.setLayoutParams(
            new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Layout params fill the parent before the web view is initialised and registered.
        return initWebView(webView, webviewType, options);
    }

    /**
     * Initializes webview of the given type and registers it, or destroys it if the webviews were
     * already destroyed.
     *
     * @param  webView      Webview instance to initialize
     * @param  webviewType  Webview type that shall be created
     * @param  options      JSON String with additional config for the webview
     */
    @Override
    public final SGWebView initWebView(SGWebView webView, String webviewType, String options) {
        // Once destroyWebViews has run, a late web view is destroyed at once and never registered,
        // so it cannot leak.
        if (destroyed) {
            Logger.verbose(
                logTag,
                "initWebView >> destroying instance of SGWebView of type "
                    + webView.getWebViewType()
                    + " with id: "
                    + webView.getUniqueId());
            webView.destroyWebView();
        } else {
            webView.initialize(webviewType, options);
            Logger.verbose(
                logTag,
                "initWebView >> initing and adding to map new instance of SGWebView of type "
                    + webView.getWebViewType()
                    + " with id: "
                    + webView.getUniqueId());
            // Registered only after initialize, so getWebViewType in the log and in the map
            // reflect the configured type.
            registerWebView(webView);
        }
        return webView;
    }

    private void registerWebView(SGWebView webView) {
        // A repeated id keeps the first instance; the later one is returned but not stored.
        if (!webViews.containsKey(webView.getUniqueId())) {
            webViews.put(webView.getUniqueId(), webView);
        }
    }

    /**
     * Get a stored instance of SGWebView.
     *
     * @param  id  The unique id of a webview, used to identify it
     * @return The requested webview instance, null if not found
     */
    @Override
    public final SGWebView getWebView(long id) {
        // Returns null for unknown ids or after destroyWebViews cleared the map.
        return webViews.get(id);
    }

    /**
     * Forgets a destroyed webview; while all webviews are destroyed the map is cleared anyway.
     */
    @Override
    public final void unregister(SGWebView webView) {
        if (!destroyed) {
            webViews.remove(webView.getUniqueId());
        }
    }

    /**
     * Method to resume all webviews.
     */
    @Override
    public final void resumeWebViews() {
        Logger.debug(logTag, "onResume called. resumeWebViews, map size is: " + webViews.size());
        // Iterates over a copy so callbacks that create or register web views during the loop do
        // not modify the map being traversed.
        HashMap<Long, SGWebView> map = new HashMap<>(webViews);
        for (Map.Entry<Long, SGWebView> entry : map.entrySet()) {
            SGWebView webView = entry.getValue();
            webView.onResume();
        }
    }

    /**
     * Method to pause all webviews.
     */
    @Override
    public final void pauseWebViews() {
        Logger.debug(logTag, "onPause called. pauseWebViews, map size is: " + webViews.size());
        HashMap<Long, SGWebView> map = new HashMap<>(webViews);
        for (Map.Entry<Long, SGWebView> entry : map.entrySet()) {
            SGWebView webView = entry.getValue();
            webView.onPause();
        }
    }

    /**
     * Method to destroy all webviews.
     */
    @Override
    public final void destroyWebViews() {
        // Set first so web views created while destroying are discarded by initWebView.
        destroyed = true;
        Logger.debug(logTag, "onDestroy called. destroyWebViews(), map size is: " + webViews.size());
        for (Map.Entry<Long, SGWebView> m : webViews.entrySet()) {
            Logger.debug(logTag, "destroy web view: " + m.getKey());
            m.getValue().destroyWebView();
        }
        Logger.verbose(logTag, "clearing the map after destroying all webviews");
        // Clearing after destroy means getWebView returns null for all earlier ids.
        webViews.clear();
    }

    @Override
    public final void onResume() {
        resumeWebViews();
    }

    @Override
    public final void onPause() {
        pauseWebViews();
    }

    @Override
    public final void onDestroy() {
        destroyWebViews();
    }
}
