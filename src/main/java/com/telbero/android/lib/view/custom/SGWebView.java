package com.telbero.android.lib.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.config.LayoutConstants;
import com.telbero.android.log.Logger;
import com.telbero.android.notification.event.ResourceMonitorEvent;
import com.telbero.android.resourcemonitor.MonitorEntry;
import com.telbero.android.resourcemonitor.ResourceEvents;
import com.telbero.android.lib.controller.display.DensityConverter;
import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.controller.listener.NavigationStackListener;
import com.telbero.android.lib.controller.listener.WebViewListener;
import com.telbero.android.lib.controller.webview.SGJavascriptInterface;
import com.telbero.android.lib.controller.webview.UserAgentBuilder;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.client.ChromeClient;
import com.telbero.android.lib.controller.webview.client.UrlWebViewClient;
import com.telbero.android.lib.controller.webview.event.dispatch.WebViewEventDispatcher;
import com.telbero.android.lib.controller.webview.event.dispatch.WebViewEventSink;
import com.telbero.android.lib.controller.webview.history.HistoryNavigator;
import com.telbero.android.lib.controller.webview.history.WebViewHistory;
import com.telbero.android.lib.controller.webview.javascript.WebViewJsQuerier;
import com.telbero.android.lib.controller.webview.javascript.WebViewJsQueryListener;
import com.telbero.android.lib.controller.webview.javascript.WebViewQueryResultHandler;
import com.telbero.android.lib.controller.webview.javascript.layout.MainContentMarginListener;
import com.telbero.android.lib.controller.webview.javascript.layout.WebViewHeightListener;
import com.telbero.android.lib.interfaces.WebViewEventReceiver;
import com.telbero.android.lib.util.StringUtils;
import com.telbero.android.lib.util.UrlUtil;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is the default ( source based ) version of the Telbero WebView.
 */
@SuppressLint("NewApi")
public class SGWebView extends WebView implements MonitorEntry,
        WebViewEventReceiver, WebViewQueryResultHandler {
    private String source;
    private String webViewType;
    private boolean cached;
    private String pageIdentifier;
    private String baseUrl;
    private String identifier;
    /**
     * This is -1 until a height has been received and applied.
     */
    private int webViewHeight = -1;
    private int webViewWidth;
    private UrlWebViewClient webViewClient;
    private ChromeClient webChromeClient;
    private SGJavascriptInterface javascriptInterface;
    private WebViewJsQueryListener javascriptCallHelper;
    private WebViewEventSink eventCallHelper;
    private HistoryNavigator nativeHistoryHelper;
    private String navigationStackTarget = null;
    private MainContentMarginListener mainContentMarginListener;

    private SGActivityAbstract activity;

    private static int instanceCounter = 1;
    private long uniqueId;

    private ArrayList<WebViewListener> listeners = new ArrayList<>();
    private ArrayList<NavigationStackListener> webViewListeners = new ArrayList<>();

    public boolean deallocated = false;
    private boolean hasCanvasHeight = false;
    private int canvasHeight;

    private WebViewHeightListener webViewHeightListener;
    private WebViewQueryResultHandler.BackgroundColorListener webViewBackgroundColorListener;

    /**
     * This is null until the page first reports whether the library is defined.
     */
    private Boolean libIsDefined = null;
    private String logTag = getClass().getSimpleName();

    private boolean loadFinished;
    private boolean initialLoadDone = false;
    private boolean loadReady = false;
    private String pendingBaseUrl = null;
    private String pendingHtmlContent = null;
    private String pendingMimeType = null;
    private String pendingEncoding = null;
    private String pendingHistoryUrl = null;

    /**
     * The density is read once, when the instance is created.
     */
    private float density = LayoutConstants.screenDensity;

    /**
     * Creates a new webView.
     */
    public SGWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        }
        // Ids start at 1 and grow by one with every instance built through this constructor or the
        // two-argument one.
        uniqueId = instanceCounter++;

        // initial, give this webView a transparent background color
        setDefaultBackgroundColor();
    }

    public SGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        }
        uniqueId = instanceCounter++;

        // initial, give this webView a transparent background color
        setDefaultBackgroundColor();
    }

    public SGWebView(Context context) {
        // This delegates to the two-argument constructor, so the id is taken once and the
        // background is set twice.
        this(context, null);
        // initial, give this webView a transparent background color
        setDefaultBackgroundColor();
    }

    public void setDefaultBackgroundColor() {
        // 0 is a fully transparent ARGB color.
        setBackgroundColor(0);
    }

    public void setTransparentBackgroundColor() {
        setBackgroundColor(0);
    }

    public void setSource(String src) {
        this.source = src;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getUniqueIdAsString() {
        return String.valueOf(uniqueId);
    }

    public String getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }

    public boolean getCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getPageIdentifier() {
        return pageIdentifier;
    }

    public void setPageIdentifier(String pageIdentifier) {
        this.pageIdentifier = pageIdentifier;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getWebViewIdentifier() {
        // For example, id 3 with source "page" gives "3/page", and without a source it gives
        // "3/null".
        return uniqueId + "/" + source;
    }

    public Boolean getLibIsDefined() {
        return libIsDefined;
    }

    public void setLibIsDefined(Boolean libIsDefined) {
        Logger.verbose(logTag, "setLibIsDefined: " + String.valueOf(libIsDefined));
        this.libIsDefined = libIsDefined;
    }

    /**
     * @return the navigation stack target of this webView
     */
    public String getNavigationStackTarget() {
        return navigationStackTarget;
    }

    /**
     * @param navigationStackTarget the navigation stack target to be used
     */
    public void setNavigationStackTarget(String navigationStackTarget) {
        this.navigationStackTarget = navigationStackTarget;
    }

    /**
     * Sets the listener which is connected to webView height.
     *
     * @param sgWebViewHeightListener {@link WebViewHeightListener}
     */
    public void setSgWebViewHeightListener(WebViewHeightListener sgWebViewHeightListener) {
        this.webViewHeightListener = sgWebViewHeightListener;
    }

    /**
     * Sets the listener which is connected to mainContent (-wrapper)'s margins.
     *
     * @param sgMainContentMarginListener
     */
    public void setSgMainContentMarginListener(MainContentMarginListener sgMainContentMarginListener) {
        this.mainContentMarginListener = sgMainContentMarginListener;
    }

    /**
     * Remove the webView layout listener.
     */
    public final void removeLayoutListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Subscribes a listener for getting notified when this webView finished loading.
     *
     * @param webViewListener
     */
    public final synchronized void addListener(WebViewListener webViewListener) {
        listeners.add(webViewListener);
    }

    /**
     * Unsubscribes a listener.
     *
     * @param webViewListener
     */
    public final synchronized void removeListener(WebViewListener webViewListener) {
        listeners.remove(webViewListener);
    }

    /**
     * Subscribes a {@link NavigationStackListener}.
     *
     * @param webViewListener
     */
    public final synchronized void addWebViewListener(NavigationStackListener webViewListener) {
        webViewListeners.add(webViewListener);
    }

    /**
     * Notifies all subscribed {@link NavigationStackListener}s.
     */
    public final synchronized void notifyListenersWithFlags(final String url, final boolean isSecure, boolean isTrusted) {
        // Listeners are called while this view's lock is held, the same lock that guards adding
        // and clearing them.
        for (NavigationStackListener webViewListener : webViewListeners) {
            webViewListener.onPageStarted(url, isSecure, isTrusted);
        }
    }

    /**
     * Notifies all subscribed {@link NavigationStackListener}s.
     */
    public final synchronized void notifyListenersWithUrl(final String url) {
        for (NavigationStackListener webViewListener : webViewListeners) {
            webViewListener.onPageFinished(url);
        }
    }

    /**
     * Notifies all subscribed {@link NavigationStackListener}s.
     */
    public final synchronized void notifyListenersWithProgress(final float progress) {
        for (NavigationStackListener webViewListener : webViewListeners) {
            webViewListener.onProgress(progress);
        }
    }

    /**
     * Unregisters all listeners.
     */
    private synchronized void clearListeners() {
        listeners.clear();
    }

    /**
     * Unregisters all webView listeners.
     */
    private synchronized void clearWebViewListeners() {
        webViewListeners.clear();
    }

    /**
     * Handles focus requests. We do not allow inner web views to request focus by themself.
     *
     * @param child   ev. {@link WebView}
     * @param focused ev. {@link WebView}
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        // Focus requests from a nested WebView stop here and are not passed up the hierarchy.
        if (!(focused instanceof WebView)) {
            super.requestChildFocus(child, focused);
        }
    }

    public void setWebViewBackgroundColorListener(WebViewQueryResultHandler.BackgroundColorListener webViewBackgroundColorListener) {
        this.webViewBackgroundColorListener = webViewBackgroundColorListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initialize(String webViewType, final String source) {
        // activity is kept from here, and refreshActualContent and destroyWebView rely on it. The
        // helpers created below are used by most event methods, so initialize has to run before
        // any of them.
        activity = TelberoApplication.getCurrentActivity();

        setSource(source);
        setWebViewType(webViewType);
        javascriptCallHelper = new WebViewJsQuerier(this, this);
        eventCallHelper = new WebViewEventDispatcher(this);
        nativeHistoryHelper = new WebViewHistory(this);

        setLayerType();

        // configure SGWebView settings
        final WebSettings webViewSettings = getSettings();

        // allow file access
        webViewSettings.setAllowFileAccess(true);

        if (AppConfig.ignoreCache) {
            Logger.verbose(logTag, "Cache is ignored. Webview '" + source + "' will load resources from network.", true);
            webViewSettings.setAppCacheEnabled(false);
            webViewSettings.setDatabaseEnabled(false);
            webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webViewSettings.setAppCacheEnabled(true);
            webViewSettings.setDatabaseEnabled(true);
            webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // File access is allowed above, but pages loaded from file URLs can read neither other
        // files nor other origins.
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);

        // forcefully set text zoom to 100%
        webViewSettings.setTextZoom(100);

        webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);

        // user agent: get default and extend it with the app information
        String userAgent = webViewSettings.getUserAgentString();
        // The shared config keeps the default user agent, before the app details are appended.
        AppConfig.userAgent = userAgent;
        String appUid = AppConfig.appUid;
        String versionName = AppConfig.versionName;
        String versionNumber = AppConfig.versionNumber;

        WebViewFactory webViewFactory = TelberoApplication.getCurrentActivity().appController.webViewFactory;
        userAgent = UserAgentBuilder.build(userAgent, "21.0", appUid, versionName, versionNumber);

        webViewSettings.setUserAgentString(userAgent);

        // enable javascript
        webViewSettings.setJavaScriptEnabled(true);

        //enable geolocation
        webViewSettings.setGeolocationEnabled(true);

        // enable debugging on debug builds
        setWebContentsDebuggingEnabled(AppConfig.debug);

        // Set DomStorage enabled.
        webViewSettings.setDomStorageEnabled(true);

        // the webViewClient will be called when a page started loading and finished loading etc.
        webViewClient = webViewFactory.createWebViewClient(this);
        setWebViewClient(webViewClient);

        webChromeClient = webViewFactory.createWebChromeClient(this);
        setWebChromeClient(webChromeClient);

        javascriptInterface = webViewFactory.createJavascriptInterface(this);

        // add javascript interface
        this.addJavascriptInterface(javascriptInterface, "SGJavascriptBridge");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The first request loads at once. Later requests load at once only after this webView finished loading;
     * before that, only the last request is kept and loaded when loading finished.
     */
    @Override
    public void loadDataWithBaseURL(final String sourceUrl, final String content, final String mimeType, final String encoding, final String historyUrl) {
        // Only calls after the first one can be held back. Until onLoadFinished runs, each new
        // call overwrites the stored request, so only the last one survives.
        if (!initialLoadDone) {
            // initial load data with baseUrl.
            loadDataWithBaseUrlInternal(sourceUrl, content, mimeType, encoding, historyUrl);
            initialLoadDone = true;
        } else {
            if (!loadReady) {
                // save the loadDataWithBaseURL request for later usage.
                pendingBaseUrl = sourceUrl;
                pendingHtmlContent = content;
                pendingMimeType = mimeType;
                pendingEncoding = encoding;
                pendingHistoryUrl = historyUrl;
            } else {
                loadDataWithBaseUrlInternal(sourceUrl, content, mimeType, encoding, historyUrl);
            }
        }
    }

    private void loadDataWithBaseUrlInternal(String sourceUrl, String content, String mimeType, String encoding, String historyUrl) {
        if (!deallocated) {
            Logger.verbose(logTag, "loadDataWithBaseURL baseUrl: " + sourceUrl + ", and historyUrl: " + historyUrl);
            super.loadDataWithBaseURL(sourceUrl, content, mimeType, encoding, historyUrl);
        } else {
            Logger.warning(logTag, "loadDataWithBaseURL/webview is mIsDeAllocated, can not load content with baseUrl: " + sourceUrl);
        }
        // Buffering is enabled even when the content was skipped because this view is deallocated.
        eventCallHelper.enableBuffering();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        super.clearCache(includeDiskFiles);
    }

    @Override
    public void loadUrl(String url) {
        // Buffering is switched on before the load starts, so events sent while loading are held
        // back.
        eventCallHelper.enableBuffering();
        reportLoadingStarted();
        super.loadUrl(url);
    }

    public final void reportLoadingStarted() {
        TelberoApplication.instance.notificationCenter.publish("sgResourceMonitor", new ResourceMonitorEvent(this, ResourceEvents.ResourceEventType.WEBVIEW_STARTED_LOADING));
    }

    @Override
    public void goBack() {
        super.goBack();
        // steps back once more when that lands on the about:blank of a page load
        nativeHistoryHelper.goBack();
    }

    public int getNativeHistorySize() {
        // This returns the history helper's current step, not a count kept by the WebView.
        return nativeHistoryHelper.getCurrentStep();
    }

    @Override
    public boolean canGoBack() {
        // The answer comes from the history helper, not from the WebView's own back list.
        return nativeHistoryHelper.canGoBack();
    }

    /**
     * Reloads the current content of this webView.
     */
    public final void refreshActualContent() {
        if (StringUtils.isValid(source)) {
            // The cached entry for the page is removed before the content loader loads it again.
            if (UrlUtil.isSgUrl(source)) {
                String relativeSourceUrl = UrlUtil.getSgUrl(source);
                TelberoApplication.instance.pageCache.removeSetPageEntry(relativeSourceUrl);
                activity.appController.contentLoader.loadPage(this, source, true);
            } else {
                // A null or about:blank current URL falls back to reloading the source.
                if (getUrl() != null && !getUrl().equalsIgnoreCase("about:blank")) {
                    // got url, reload it.
                    loadUrl(getUrl());
                } else {
                    loadUrl(source);
                }
            }
        } else {
            Logger.warning(logTag, "refreshActualContent / can not refresh page, sgCommand is not valid.");
        }
    }

    public final synchronized void onLoadFinished() {
        // report finished loading only once
        if (!loadFinished) {
            TelberoApplication.instance.notificationCenter.publish("sgResourceMonitor", new ResourceMonitorEvent(this, ResourceEvents.ResourceEventType.WEBVIEW_FINISHED_LOADING));
            loadFinished = true;
        }

        // The history URL may be null, but the other four stored values must all be non-null for
        // the stored request to load here.
        if (pendingBaseUrl != null && pendingHtmlContent != null && pendingMimeType != null && pendingEncoding != null) {
            // we have pending content to load
            Logger.info(logTag, "load saved stuff: " + pendingBaseUrl);
            // This calls the internal method, not the public override, so the stored request is
            // neither stored again nor treated as an initial load.
            loadDataWithBaseUrlInternal(pendingBaseUrl, pendingHtmlContent, pendingMimeType, pendingEncoding, pendingHistoryUrl);
            pendingBaseUrl = null;
            pendingHtmlContent = null;
            pendingMimeType = null;
            pendingEncoding = null;
            pendingHistoryUrl = null;
        }

        // This is set only after the stored request has started, so calls arriving from here on
        // load at once instead of being stored.
        loadReady = true;

        getJavascriptCallHelper().queryHeight();

        // This runs on every call, unlike the monitor event above, and under the same lock as
        // addListener and removeListener.
        for (WebViewListener webViewListener : listeners) {
            webViewListener.onLoad(this);
        }
    }

    @Override
    public final void onLibDefinedChanged(boolean isDefined) {
        // The field is set first, so the unboxing below reads the value just received and never
        // null.
        setLibIsDefined(isDefined);
        if (libIsDefined) {
            eventCallHelper.sendPageContext();
        }
        updateWebViewMargins();

        // This also flushes any loadDataWithBaseURL request stored while loading.
        if (!isDefined) {
            // without a lib, loading is finished here
            onLoadFinished();
        }
    }

    @Override
    public final void onHeightReceived(final int height) {
        setWebViewHeight(height);
    }

    @Override
    public final void onWidthReceived(final int width) {
        setWebViewWidth(width);
    }

    @Override
    public void onDisallowPullToRefreshReceived(final String disallowPullToRefresh) {
        // only main web views have pull-to-refresh
    }

    @Override
    public final void onBackgroundColorReceived(final String backgroundColor) {
        if (webViewBackgroundColorListener != null) {
            webViewBackgroundColorListener.onBackgroundColorChanged(backgroundColor);
        }
    }

    /**
     * @return the {@link WebViewJsQueryListener} instance messaging between native and javascript world for this WebView.
     */
    public WebViewJsQueryListener getJavascriptCallHelper() {
        return javascriptCallHelper;
    }

    /**
     * @return the {@link WebViewEventSink} instance of this WebView.
     */
    public WebViewEventSink getEventCallHelper() {
        return eventCallHelper;
    }

    /**
     * Asks the main content margin listener to update the webView margins.
     */
    private void updateWebViewMargins() {
        if (mainContentMarginListener != null) {
            mainContentMarginListener.setWebViewMargins();
        }
    }

    /**
     * Sets the visibility and, if requested, fires the matching events.
     */
    public void setVisibility(int pVisibility, boolean shouldFireSGEvent) {
        if (shouldFireSGEvent) {
            ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            // observe the next global layout pass of this webView
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                // The listener is registered before the visibility changes, so the next layout
                // pass fires the did-appear or did-disappear event. It then removes itself after
                // that one pass.
                viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
            }
            requestFocus();

            if (pVisibility == View.VISIBLE) {
                // The will-events go out before the visibility actually changes.
                eventCallHelper.viewWillAppear(true, false);
            } else if (pVisibility == View.GONE || pVisibility == View.INVISIBLE) {
                eventCallHelper.viewWillDisappear(true, false);
            }
            super.setVisibility(pVisibility);
        } else {
            super.setVisibility(pVisibility);
        }
    }

    /**
     * Applies view properties; only "backgroundMenuWidth" is handled.
     */
    @Deprecated
    public void setViewProperties(final Map<String, Object> booleanMap) {
        for (String key : booleanMap.keySet()) {

            if (key.equals("backgroundMenuWidth")) {
                // set width of webView
                setWebViewWidth(((Double) booleanMap.get(key)).intValue());

                // calculate the status bar height
                final Resources resources = getResources();
                final int statusBarResourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                final float statusBarHeight;
                // getIdentifier returns 0 when the resource is not found, and the height then
                // falls back to 0.
                if (statusBarResourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(statusBarResourceId);
                } else {
                    statusBarHeight = 0;
                }
                // The status bar height is sent, converted to density pixels, as the first inset
                // value. The second value is always 0.
                eventCallHelper.pageInsetsChanged(DensityConverter.toDensityPixels(statusBarHeight, density), 0);
            }
        }
    }

    /**
     * Fires the appear/disappear events after a layout pass and then removes itself.
     */
    protected final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // This reads the visibility at layout time, not the value that was passed to
            // setVisibility.
            if (getVisibility() == View.VISIBLE) {
                eventCallHelper.viewDidAppear(false, false);
            } else if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
                eventCallHelper.viewDidDisappear(false, false);
            }

            // this is a "single observation" event mode:
            removeLayoutListener();
        }
    };

    /**
     * Sets new webView height.
     *
     * @param newHeight
     */
    public void setWebViewHeight(final int newHeight) {
        // The catch covers runtime failures in this block, such as missing layout params or a
        // parent that is not a ViewGroup.
        try {
            int newHeightInDensityPixel = DensityConverter.toDensityPixels(newHeight, density);
            Logger.info(logTag, "newHeight in density pixel:" + String.valueOf(newHeightInDensityPixel));

            // check if height is valid
            if (newHeightInDensityPixel < 0) {
                Logger.warning(logTag, "newHeight is invalid < 0");
                return;
            }

            Logger.verbose(logTag, "call notifyContainerForReceivedHeight with height: " + String.valueOf(newHeight));
            if (webViewHeightListener != null) {
                // The listener gets the height as received, while the field and the layout params
                // below use the density-converted value.
                webViewHeightListener.onHeightChanged(newHeight);
            }
            updateWebViewMargins();

            // Unlike the width, the height is applied on every call, even when it is unchanged.
            webViewHeight = newHeightInDensityPixel;
            Logger.info(logTag, "=> set new webView height: " + String.valueOf(webViewHeight));

            // change this webView's layout's height
            getLayoutParams().height = webViewHeight;
            requestLayout();

            // change the parent's height
            ViewGroup parentView = (ViewGroup) getParent(); // may be just null
            if (parentView != null) {
                parentView.getLayoutParams().height = webViewHeight;
                parentView.requestLayout();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Logger.warning(logTag, "error setting new webView height: " + e.getMessage());
        }
    }

    /**
     * Sets new webView width.
     *
     * @param newWidth
     */
    public void setWebViewWidth(final int newWidth) {
        try {
            Logger.info(logTag, "newWidth in absolute pixel:" + String.valueOf(newWidth));
            final int newWidthInDensityPixel = DensityConverter.toDensityPixels(newWidth, density);
            Logger.info(logTag, "newWidth in density pixel:" + String.valueOf(newWidthInDensityPixel));

            // check if width is valid
            if (newWidthInDensityPixel < 0) {
                Logger.warning(logTag, "newWidth is invalid < 0");
                return;
            }

            // set width of webView, if we have a real difference
            if (newWidthInDensityPixel != webViewWidth) {
                webViewWidth = newWidthInDensityPixel;
                Logger.info(logTag, "=> set new webView width: " + String.valueOf(webViewWidth));

                // change this webView's layout's width
                getLayoutParams().width = webViewWidth;
                requestLayout();

                // change the parent's width
                ViewGroup parentView = (ViewGroup) getParent(); // may be just null
                if (parentView != null) {
                    parentView.getLayoutParams().width = webViewWidth;
                    parentView.requestLayout();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Logger.warning(logTag, "error setting new webView width: " + e.getMessage());
        }
    }

    /**
     * Destroys this webView instance.
     */
    public final void destroyWebView() {
        // This finished event is published on every destroy, in addition to the one from
        // onLoadFinished.
        TelberoApplication.instance.notificationCenter.publish("sgResourceMonitor", new ResourceMonitorEvent(this, ResourceEvents.ResourceEventType.WEBVIEW_FINISHED_LOADING));
        TelberoApplication.getCurrentActivity().appController.webViewRegistry.unregister(this);

        // forget all listeners
        clearListeners();
        clearWebViewListeners();
        removeLayoutListener();

        // remove this webView from its parent
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(SGWebView.this);
                    SGWebView.this.removeAllViews();
                }
            }
        });

        // destroy the webView after 3 seconds
        CountDownTimer mWebViewDestructionTimer = new CountDownTimer(3000L, 3001L) {
            @Override
            public final void onTick(long millisUntilFinished) {
            }

            @Override
            public final void onFinish() {
                // This is set before destroy(), so later loadDataWithBaseURL calls only log a
                // warning. loadUrl does not check it.
                deallocated = true;
                destroy();
            }
        };
        mWebViewDestructionTimer.start();
    }

    public void setLayerType(final int layerType) {
        // Only the three layer type constants are applied. Any other value is logged and ignored.
        switch (layerType) {
            case View.LAYER_TYPE_NONE:
                Logger.verbose(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' to none...");
                setLayerType(layerType, null);
                break;
            case View.LAYER_TYPE_SOFTWARE:
                Logger.verbose(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' to software...");
                setLayerType(layerType, null);
                break;
            case View.LAYER_TYPE_HARDWARE:
                Logger.verbose(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' to hardware...");
                setLayerType(layerType, null);
                break;
            default:
                Logger.warning(logTag, "setLayerType() for sgWebView with id: '" + getUniqueId() + "' is not given...");
                break;
        }
    }

    public void setLayerType() {
        // initialize uses this, so every initialized view starts without a layer.
        setLayerType(View.LAYER_TYPE_NONE);
    }

    public void setCanvasHeight(int height) {
        canvasHeight = height;
        hasCanvasHeight = true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Once a canvas height has been set, every draw is shifted down by it, and nothing in this
        // class clears the flag.
        if (hasCanvasHeight) {
            canvas.translate(0, canvasHeight);
        }
        super.draw(canvas);
    }

    public String getmSrc() {
        return source;
    }

    public void setNavigationBarParams(String title, JSONObject messageData) {
    }

    public void handleSgEvent(String src, String title, String previewSrc, JSONObject previewParams, JSONObject navigationBarParams) {
    }

    public void onFlagChanged(boolean mIsInternalBrowser) {

    }

    public CloseViewListener closeViewListener;

    /**
     * @param closeListener The listener to use when the web view should be closed
     */
    public void setCloseViewListener(final CloseViewListener closeListener) {
        closeViewListener = closeListener;
    }

    @Override
    public long getEntryId() {
        return uniqueId;
    }
}
