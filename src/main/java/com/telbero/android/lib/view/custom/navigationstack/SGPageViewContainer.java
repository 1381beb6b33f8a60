/*
 * Hosts one navigation-stack page: a main content web view inside a swipe-to-refresh container,
 * plus a preloaded preview web view laid over it while the content loads. readBundle stores the
 * preview source and params, title, bar params and browser-emulation flag, and prepare then sets
 * up and loads the main web view and, if the stack is shown, moves the preview into this layout.
 * onLoad fades the preview out and forwards appear events to the superclass. Page start, progress
 * and finish callbacks report page state to the navigation stack only when emulating a browser.
 * After release, later callbacks check the released flag and mostly just log.
 */
package com.telbero.android.lib.view.custom.navigationstack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.telbero.android.core.config.LayoutConstants;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.listener.WebViewListener;
import com.telbero.android.lib.controller.listener.NavigationStackListener;
import com.telbero.android.lib.controller.display.DensityConverter;
import com.telbero.android.lib.controller.menubar.MenuBarController;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.json.JsonParamsBuilder;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.container.SGSwipeToRefreshContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents the page view of navigation stack<br>
 * Contains main webView fills the full screen and<br>
 * preview webView covers main webView while loading
 */
public class SGPageViewContainer extends SGMainViewContainer implements WebViewListener, NavigationStackListener {

    /**
     * Runtime simple class name, so a subclass logs under its own name.
     */
    private String tag = getClass().getSimpleName();

    /**
     * Key for the preloaded preview looked up in prepare; null means no preview is attached.
     */
    private String previewSource;
    /**
     * Template content pushed to the preview in prepare, combined with the main view's cached
     * flag.
     */
    private JSONObject previewParams;

    /** Webview to present page preview with a progress indicator */
    SGWebView previewWebView;

    /**
     * Set only by the five-argument constructor; prepare, setWebViewMargins and the load callbacks
     * call into these.
     */
    private WebViewHandler webViewHandler;
    private PageSourceLoader pageLoader;
    private PreloadManager viewManager;

    private SGSwipeToRefreshContainer refreshContainer;
    private MenuBarController menuBarController;

    /**
     * When true, enables built-in zoom, drops the preview as soon as prepare ends, and feeds page
     * state and progress to the navigation stack.
     */
    private boolean emulateBrowser;
    /**
     * Used for isFinishing checks and for loading the fade-out animation.
     */
    private Activity activity;
    /**
     * Stays false until the first content load; from then on every page start and load forwards
     * willAppear/didAppear to the superclass.
     */
    private boolean firstLoadDone = false;

    public SGPageViewContainer(Context context, PreloadManager preloadedViewManager, WebViewHandler webViewHandlerGeneral,
                               PageSourceLoader pageLoader, MenuBarController menuBarController) {
        super(context);
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.viewManager = preloadedViewManager;
        this.webViewHandler = webViewHandlerGeneral;
        this.pageLoader = pageLoader;
        this.menuBarController = menuBarController;

        initView(context);
    }

    public SGPageViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SGPageViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as parent attaches the layout to this container and returns the
        // container itself, so view is this.
        this.view = View.inflate(this.context, AppResources.LayoutIds.sg_page_view_container, this);

        refreshContainer = (SGSwipeToRefreshContainer)view.findViewById(AppResources.ViewIds.swipeToRefreshContainer);
        setupRefreshLayout();

        mainWebView = (SGMainWebView)findViewById(AppResources.ViewIds.wvPage);
        mainWebView.requestFocus(View.FOCUS_DOWN);
    }

    private void setupRefreshLayout() {
        refreshContainer.setColorSchemeColors(context.getResources().getIntArray(AppResources.ArrayIds.swipeRefreshColors));
        refreshContainer.setSize(SwipeRefreshLayout.DEFAULT);
        // Lets children draw outside the container's bounds.
        refreshContainer.setClipChildren(false);
        // refreshListener is a field initializer, which runs before this constructor-time call, so
        // it is already non-null here.
        refreshContainer.setOnRefreshListener(refreshListener);
    }

    /**
     * Public method to handle initial creation. Will initialize the state of Page container.
     */
    @Override
    public final void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        // With a null bundle every field read here keeps its default, for example emulateBrowser
        // stays false.
        if (bundle != null) {
            previewSource = bundle.getString("previewSrc");
            try {
                // Both JSON fields share one try block, so malformed preview params abort before
                // the navigation-bar params are parsed, leaving navigationBarParams unset. A
                // missing key gives an empty object.
                String params = bundle.getString("previewParams", "{}");
                previewParams = new JSONObject(params);
                String barParams = bundle.getString("navigationBarParams", "{}");
                navigationBarParams = new JSONObject(barParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null when the bundle has no title.
            navigationBarTitle = bundle.getString("title");
            emulateBrowser = bundle.getBoolean("emulateBrowser", false);
        }
    }

    /**
     * Public method to handle view creation. Will create all views and bind to all views all necessary listeners.
     */
    @Override
    public final void prepare() {
        // Marks the main view as type "content"; onLoad reacts only to that type.
        webViewHandler.initWebView(mainWebView, "content", pageSource);
        // navigationStack must already be set when prepare runs.
        mainWebView.setNavigationStackTarget(navigationStack.getName());
        WebSettings settings = mainWebView.getSettings();
        if (settings != null) {
            settings.setBuiltInZoomControls(emulateBrowser);
        }
        mainWebView.setSgMainContentMarginListener(this);
        mainWebView.setMainContentCommandListener(this);
        mainWebView.setCloseViewListener(this);
        // The casts pick the right overload, since this class implements both listener interfaces.
        mainWebView.addListener((WebViewListener) this);
        mainWebView.addWebViewListener((NavigationStackListener) this);

        Logger.verbose(tag, "openPage src: \'" + pageSource + "\' emulateBrowser: \'" + emulateBrowser + "\'", true);

        // Loading starts before the preview is attached; the preview then covers the content until
        // onLoad hides it.
        pageLoader.loadPageSource(mainWebView, pageSource);

        if (navigationStack.isShown()) {
            SGWebView view = null;
            if (previewSource != null) {
                // Returns the preloaded view for this source, or null if none exists, which leaves
                // the page without a preview.
                view = viewManager.getPreloadedView(previewSource);
            } else {
                Logger.warning(tag, "Cannot find preview view. Given preview source is null.", true);
            }

            if (view != null) {
                previewWebView = view;
                // The cached flag goes into the preview params as the reload value.
                boolean reload = mainWebView.getCached();
                JSONObject params = JsonParamsBuilder.build(previewParams, reload);
                previewWebView.getEventCallHelper().updateTemplateContent(params);
                // A view can have only one parent, and addView throws IllegalStateException if the
                // preloaded view is still attached elsewhere.
                ViewParent parent = previewWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(previewWebView);
                }
                ((FrameLayout) this.view).addView(previewWebView);
                // A visible preview makes isBlocking true until the fade-out in showMainWebView
                // ends.
                previewWebView.setVisibility(View.VISIBLE);
            } else {
                Logger.warning(tag, "PreviewWebView is null. Cannot get for source: " + previewSource, true);
            }
        } else {
            Logger.warning(tag, "Navigation stack is not visible.Do not add preview view", true);
        }
        // With emulateBrowser the page is treated as loaded immediately, so the preview added above
        // is dismissed at once instead of waiting for the content load callback.
        if (emulateBrowser) {
            onLoad(mainWebView);
        }
    }

    /**
     * Public method to clear this container and all related resources
     */
    @Override
    public final void release() {
        // The flag makes release run once; later calls only log.
        if (!released) {
            released = true;
            Logger.info(tag, "Call force release view resources for source: " + pageSource);
            if (mainWebView != null) {
                mainWebView.destroyWebView();
            }
            // Only a preview still on screen gets a disappear event.
            if (previewWebView != null && previewWebView.getVisibility() == View.VISIBLE) {
                previewWebView.getEventCallHelper().viewDidDisappear(true, false);
            }
            // Clearing these makes the null-guarded paths (setRefreshEnabled, the refresh
            // listener) do nothing afterwards.
            refreshContainer = null;
            view = null;
        } else {
            Logger.info(tag, "Container resources are already released for source: " + pageSource);
        }
    }

    @Override
    public void setWebViewMargins() {
        // Top margin is the navigation bar height; bottom margin is the current menu bar's
        // container height, or 0 when there is no menu bar.
        if (!released) {
        /* Send margin values to frontend */
            int nativeBottomMargin;
            if (menuBarController.currentMenuBar != null) {
                nativeBottomMargin = menuBarController.currentMenuBar.getContainerHeight();
            } else {
                nativeBottomMargin = 0;
            }
            int nativeTopMargin = navigationStack.getNavigationBarHeight();

            if (previewWebView != null) {
                applyMargins(previewWebView, nativeTopMargin, nativeBottomMargin);
            }

            // Tri-state: null until the page answers the library check, then it selects one of two
            // layout strategies.
            Boolean isDefined = mainWebView.getLibIsDefined();
            if (isDefined != null) {
                int cssTopMargin = DensityConverter.toDensityPixels(nativeTopMargin, LayoutConstants.screenDensity);
                // If the page library is defined, the page gets the insets and the refresh canvas
                // is shifted; otherwise the whole refresh container is pushed down by a layout top
                // margin.
                if (isDefined) {
                    setCanvasPaddingForRefreshLayout(cssTopMargin); // refreshLayout gets shifted "upwards," while parent container size remains the same
                    applyMargins(mainWebView, nativeTopMargin, nativeBottomMargin);
                } else {
                    setRefreshLayoutMargins(cssTopMargin); // refreshLayout gets shifted "downwards," thus shrinking the parent container.
                }
            } else {
                Logger.warning(tag, "IsLibDefined js call not responded yet for page: " + pageSource);
            }
        } else {
            Logger.warning(tag, "Cannot set view margins for page: " + pageSource + " Page resources are already released.", true);
        }
    }

    @Override
    public final boolean isBlocking() {
        // Blocking means the preview is still shown over the main content.
        return previewWebView != null && previewWebView.getVisibility() == View.VISIBLE;
    }

    private static void applyMargins(SGWebView webView, int topMargin, int bottomMargin) {
        // Passes the native pixel margins to the page through its event helper.
        webView.getEventCallHelper().pageInsetsChanged(topMargin, bottomMargin);
    }

    /**
     * Does nothing if the container has no layout params yet.
     */
    private void setRefreshLayoutMargins(int nativeTopMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = nativeTopMargin;
            refreshContainer.setLayoutParams(layoutParams);
        }
    }

    private void setCanvasPaddingForRefreshLayout(int nativeTopMargin) {
        // The main view's canvas moves up by the same amount the refresh canvas grows, for example
        // 56 gives -56 and 56.
        mainWebView.setCanvasHeight(-1 * nativeTopMargin);
        refreshContainer.setCanvasHeight(nativeTopMargin);
        refreshContainer.invalidate();
    }

    /**
     * Hides the preview view and shows the main view
     */
    private void showMainWebView() {
        // With a visible preview the switch is animated; otherwise the main view is just made
        // visible.
        if (isBlocking()) {
            // While the activity is finishing, no animation runs and the preview stays visible.
            if (!activity.isFinishing()) {
                Animation animation = AnimationUtils.loadAnimation(this.activity, AppResources.AnimationIds.sg_fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {
                        mainWebView.setVisibility(View.VISIBLE);
                        // The main view reports willAppear as the fade starts and didAppear only
                        // after it ends, when the preview is hidden.
                        SGPageViewContainer.super.viewWillAppear(false, false);
                        previewWebView.getEventCallHelper().viewWillDisappear(true, false);
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        previewWebView.getEventCallHelper().viewDidDisappear(true, false);
                        SGPageViewContainer.super.viewDidAppear(false, false);
                        // GONE makes isBlocking false, so later loads take the direct path.
                        previewWebView.setVisibility(View.GONE);
                    }
                });
                previewWebView.startAnimation(animation);
            }
        } else {
            Logger.verbose(tag, "Present main web view for page: " + pageSource);
            if (mainWebView != null) {
                mainWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called when a content webview finished loading the page.
     * Can be either the initial load or a refresh of the page.
     */
    @Override
    public final void onLoad(SGWebView webView) {
        if (!released) {
            Logger.debug(tag, "onLoad for source: " + pageSource);
            if (!activity.isFinishing()) {
                // Loads reported by non-content views, such as the preview, are ignored.
                if (webView.getWebViewType().equalsIgnoreCase("content")) {
                    this.showMainWebView();

                    // A finished refresh reports didAppear and stops the spinner, and any later
                    // load also reports didAppear. The first load reports nothing here and leaves
                    // that to the preview fade-out.
                    if (refreshContainer.isRefreshing()) {
                        super.viewDidAppear(false, false);
                        refreshContainer.setRefreshing(false);
                        Logger.verbose(tag, "onLoad/refreshPage is finished.", true);
                    } else if (firstLoadDone) {
                        super.viewDidAppear(false, false);
                    }
                    firstLoadDone = true;
                }
            } else {
                Logger.error(tag, "Problem occurred onLoad for page: " + pageSource + " Activity is null or finishing.", true);
            }
        } else {
            Logger.warning(tag, "OnLoad for source: " + pageSource + " failed. Container resources are already released.");
        }
    }

    @Override
    public final void onPageStarted(String url, boolean canGoBack, boolean canGoForward) {
        Logger.verbose(tag, "Call onPageStarted for url: " + url);
        // && binds tighter than ||, so this fires while a refresh runs or after the first load,
        // pairing with the didAppear in onLoad.
        if (refreshContainer != null && refreshContainer.isRefreshing() || firstLoadDone) {
            super.viewWillAppear(false, false);
        }
        if (emulateBrowser && navigationStack != null) {
            // Opens a batch that endUpdate in onPageFinished closes; no title is known yet, so
            // null is passed.
            navigationStack.beginUpdate();
            navigationStack.updatePageState(null, url, canGoBack, canGoForward, getMainWebViewNativeHistorySize());
            Logger.verbose(tag, "Inform navigation bar onPageStarted for url: " + url, true);
        }
    }

    @Override
    public final void onProgress(float progress) {
        if (emulateBrowser && navigationStack != null) {
            navigationStack.setProgress(progress);
        }

    }

    @Override
    public final void onPageFinished(String url) {
        if (this.mainWebView != null) {
            // Queried on every finish, even when the url is null.
            this.mainWebView.getJavascriptCallHelper().queryBackgroundColor();
        }
        if (url != null) {
            Logger.verbose(tag, "Call onPageFinished for url: " + url);
            if (emulateBrowser && navigationStack != null) {
                if (mainWebView != null) {
                    String title = mainWebView.getTitle();
                    Logger.verbose(tag, "updatePageProgressInfo with siteTitle: '" + title + "' and url: '" + url + "'");
                    // The secure and trusted flags come from whether the URL starts with "https",
                    // as in onPageStarted.
                    if (url.startsWith("https")) {
                        navigationStack.updatePageState(title, url, true, true, getMainWebViewNativeHistorySize());
                    } else {
                        navigationStack.updatePageState(title, url, false, false, getMainWebViewNativeHistorySize());
                    }
                }
                // Runs even when the main view is null, so the batch opened in onPageStarted is
                // still closed.
                navigationStack.endUpdate();
            }
        } else {
            Logger.warning(tag, "OnPageFinished called with null", true);
        }
    }

    @Override
    public final void onNavigationEvent(String url, String title, String previewSrc, JSONObject previewParams,
                                        JSONObject navigationBarParams) {
        // A navigation event replaces this page in the stack rather than adding one on top.
        navigationStack.replacePage(this, url, title, previewSrc, previewParams, navigationBarParams);
    }

    @Override
    public final void setRefreshEnabled(boolean isEnabled) {
        if (refreshContainer != null) {
            refreshContainer.setEnabled(isEnabled);
        }
    }


    /**
     * Shows the spinner and reloads the content; onLoad clears the spinner when the content
     * finishes loading.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public final void onRefresh() {
            if (refreshContainer != null) {
                refreshContainer.setRefreshing(true);
            }

            mainWebView.refreshActualContent();
        }
    };
}
