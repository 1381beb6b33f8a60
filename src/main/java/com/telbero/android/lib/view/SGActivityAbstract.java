/*
 * Sets up the app's main screen: onCreate inflates sg_main_layout, finds its views and wires the
 * drawer, then builds an ActivityComponent from the app component and modules that wrap those
 * views, and injects this activity through it. After injection it starts the controllers,
 * registers lifecycle listeners, decides whether to show the intro slider, handles the launch
 * intent and loads the splash screen from the page cache. Later lifecycle, permission and
 * activity-result callbacks are forwarded to the injected lifecycleManager and other controllers.
 * The back key goes through the JS back handler, then the drawer and menu layer, then tab
 * navigation. onDestroy cleans up when finishing and ends the process.
 */
package com.telbero.android.lib.view;

import android.app.Fragment;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.barcode.injection.BarcodeModule;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.log.Logger;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.log.upload.service.UploadEventSubscriber;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.HardwareBackButtonController;
import com.telbero.android.lib.controller.amazon.auth.AmazonAuthHelper;
import com.telbero.android.lib.controller.analytics.AnalyticsController;
import com.telbero.android.lib.controller.browser.BrowserController;
import com.telbero.android.lib.controller.deeplink.facebook.FacebookDeepLinkListener;
import com.telbero.android.lib.controller.facebook.config.FacebookConfig;
import com.telbero.android.lib.controller.introslider.IntroSliderConfig;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.introslider.model.IntroSliderShownInfo;
import com.telbero.android.lib.controller.js.JavaScriptActivity;
import com.telbero.android.lib.controller.menu.MenuLayerController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.push.intent.PushController;
import com.telbero.android.lib.controller.session.manager.SessionManager;
import com.telbero.android.lib.controller.startup.AppStartController;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.sqlite.SqliteCacheStore;
import com.telbero.android.lib.injection.component.ActivityComponent;
import com.telbero.android.lib.injection.component.ActivityComponentImpl;
import com.telbero.android.lib.di.AppComponent;
import com.telbero.android.lib.injection.module.activity.ActivityModule;
import com.telbero.android.lib.injection.module.common.AnalyticsModule;
import com.telbero.android.lib.injection.module.common.AuthModule;
import com.telbero.android.lib.injection.module.common.BackgroundMenuModule;
import com.telbero.android.lib.injection.module.common.BridgeModule;
import com.telbero.android.lib.injection.module.common.CacheModule;
import com.telbero.android.lib.injection.module.common.ConfigModule;
import com.telbero.android.lib.injection.module.common.CookieModule;
import com.telbero.android.lib.injection.module.common.DatabaseModule;
import com.telbero.android.lib.injection.module.common.DeepLinkModule;
import com.telbero.android.lib.injection.module.common.DownloadModule;
import com.telbero.android.lib.injection.module.common.DrawerContentModule;
import com.telbero.android.lib.injection.module.common.ImageModule;
import com.telbero.android.lib.injection.module.common.InterjectionOverlayModule;
import com.telbero.android.lib.injection.module.common.IntroSliderModule;
import com.telbero.android.lib.injection.module.common.LocationModule;
import com.telbero.android.lib.injection.module.common.LoggingModule;
import com.telbero.android.lib.injection.module.common.MainContentModule;
import com.telbero.android.lib.injection.module.common.MediaModule;
import com.telbero.android.lib.injection.module.common.MenuModule;
import com.telbero.android.lib.injection.module.common.NavigationModule;
import com.telbero.android.lib.injection.module.common.NetworkModule;
import com.telbero.android.lib.injection.module.common.NotificationModule;
import com.telbero.android.lib.injection.module.common.PaymentModule;
import com.telbero.android.lib.injection.module.common.PermissionModule;
import com.telbero.android.lib.injection.module.common.PushModule;
import com.telbero.android.lib.injection.module.common.ScannerViewModule;
import com.telbero.android.lib.injection.module.common.SearchModule;
import com.telbero.android.lib.injection.module.common.SessionModule;
import com.telbero.android.lib.injection.module.common.ShareModule;
import com.telbero.android.lib.injection.module.common.SplashScreenModule;
import com.telbero.android.lib.injection.module.common.StorageModule;
import com.telbero.android.lib.injection.module.common.TimeLogModule;
import com.telbero.android.lib.injection.module.common.TrackingModule;
import com.telbero.android.lib.injection.module.common.UserModule;
import com.telbero.android.lib.injection.module.common.WebViewModule;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.base.BackgroundMenu;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.SGDrawerLayout;
import com.telbero.android.lib.view.custom.backgroundmenu.drawer.SGDrawerView;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;
import com.telbero.android.shopgateintroslider.IntroSlider;
import com.telbero.android.tracking.SGTracker;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * Base activity that sets up the main layout and the activity component.
 */
public abstract class SGActivityAbstract extends FragmentActivity implements HasFragmentInjector, HasSupportFragmentInjector {

    /**
     * Page cache taken from the application in onCreate; clearCache reads it, so clearCache must
     * not run before onCreate has set it.
     */
    private PageCache cacheStore;
    /**
     * Key-value store that clearCache empties when disk data is to be deleted; set in onCreate and
     * read again from the application in clearCache if still null.
     */
    private KeyValueStore webCacheManager;

    /**
     * getSimpleName is resolved on the runtime class, so the tag is the concrete subclass's name,
     * not this abstract class's name.
     */
    protected String tag = getClass().getSimpleName();

    /**
     * Static handle to the component built by the most recent onCreate; each new instance of any
     * subclass overwrites it, and it is not cleared in onDestroy.
     */
    public static ActivityComponent component;

    /**
     * Filled by component.inject(this) in onCreate and then replaced with
     * HardwareBackButtonController.getInstance(), the same instance that onDestroy releases.
     */
    @Inject
    public HardwareBackButtonController backStackController;

    @Inject
    public AppController appController;

    @Inject
    public IntroSliderController introSliderController;

    @Inject
    public SGTracker sgTracker;

    @Inject
    public SessionManager sessionManager;

    @Inject
    public AmazonAuthHelper amazonAuthHelper;

    @Inject
    protected PushController pushController;

    @Inject
    protected AnalyticsController analyticsController;

    @Inject
    protected BrowserController browserController;

    @Inject
    protected TimeLogPublisher tracker;

    /**
     * Receives the forwarded start, resume, pause, stop, destroy, trim-memory and activity-result
     * callbacks; in onDestroy it gets onDestroy first and is released after that.
     */
    @Inject
    public ActivityCallbacks lifecycleManager;

    /**
     * Registered with the Application in onCreate, so it receives lifecycle events for every
     * activity of the app, not just this one.
     */
    @Inject
    public ActivityLifecycleHandler activityCallbacks;

    @Inject
    public AppPermissionController permissionHandler;

    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Inject
    public DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector;

    /**
     * onBackPressed asks it to navigate back first; only when it returns false does the activity
     * finish.
     */
    @Inject
    public TabController navigationStackController;

    /**
     * Added as a lifecycle listener in onCreate and asked by onBackPressed to close the drawer if
     * it is open.
     */
    @Inject
    public BackgroundMenuController drawerController;

    @Inject
    public MenuLayerController menuLayerController;

    @Inject
    public UploadEventSubscriber uploadEventSubscriber;

    /**
     * Views found in sg_main_layout during onCreate; most are passed into modules of the activity
     * component, so they must be looked up before that component is built.
     */
    protected View navigationContainer;
    protected FrameLayout mainContentFrame;
    protected ViewGroup mainContentGroup;
    protected ViewGroup menuBarGroup;
    protected ViewGroup navigationBarGroup;
    protected ViewGroup scannerOverlayGroup;
    protected ViewGroup scannerUnderlayGroup;
    protected SGSplashScreenContainer splashScreenContainer;
    protected SGInterjectionOverlay pushOverlay;
    protected BackgroundMenu backgroundMenu;
    protected IntroSlider introSlider;

    /**
     * Final, so subclasses cannot swap the injector that this activity's support fragments are
     * injected with.
     */
    @Override
    public final AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public final AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    /**
     * Order matters here: the theme and FEATURE_NO_TITLE are set before setContentView, because
     * window features must be requested before content is added. The views are found before the
     * modules that wrap them are created. Injected controllers are used only after
     * component.inject(this).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts true and is cleared later if the settings disable the intro or the stored info
        // says it was already shown.
        boolean shouldShowSlider = true;
        super.onCreate(savedInstanceState);

        // disable actionbar
        super.setTheme(R.style.sgNoActionBar);

        // hide the window title
        super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // set the screen rotation
        if (AppConfig.isTablet) {
            // Tablets are fixed to landscape and phones to portrait; onConfigurationChanged
            // applies the same rule again.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // initialize the basic layout with common layout elements
        this.setContentView(R.layout.sg_main_layout);


        // init some basic layout elements
        this.mainContentFrame = (FrameLayout) findViewById(R.id.viewGroupMainContent);
        // Each lookup is cast to the type the layout is expected to hold; a view of another type
        // makes onCreate fail with a ClassCastException.
        this.navigationBarGroup = (ViewGroup) findViewById(R.id.viewGroupNavigationBar);
        this.menuBarGroup = (ViewGroup) findViewById(R.id.viewGroupMenuBar);
        this.scannerOverlayGroup = (ViewGroup) findViewById(R.id.viewGroupScannerOverlay);
        this.scannerUnderlayGroup = (ViewGroup) findViewById(R.id.viewGroupScannerUnderlay);
        this.navigationContainer = findViewById(R.id.containerNavigationBarAndContent);

        this.splashScreenContainer = (SGSplashScreenContainer) findViewById(R.id.viewSplashScreen);
        this.pushOverlay = (SGInterjectionOverlay) findViewById(R.id.viewPushOverlay);
        // Stores the overlay on the application core, so code outside this activity reaches the
        // overlay of the current activity.
        TelberoApplication.getInstance().core.interjectionOverlay = pushOverlay;
        this.introSlider = (IntroSlider) findViewById(R.id.intro_slider);

        // Set up the drawer-menu
        SGDrawerLayout drawerLayout = (SGDrawerLayout) findViewById(R.id.drawer_layout);
        // Content frame inside the drawer layout, separate from mainContentFrame:
        // DrawerContentModule receives this group, while MainContentModule gets mainContentFrame.
        this.mainContentGroup = (ViewGroup) findViewById(R.id.frame_main_content);
        ViewGroup standardDrawer = (ViewGroup) findViewById(R.id.frame_standard_drawer);
        ViewGroup backgroundDrawer = (ViewGroup) findViewById(R.id.frame_background_drawer);
        SGDrawerView drawerView = (SGDrawerView) findViewById(R.id.viewDrawer);
        // The drawer view needs the layout and its three frames; drawerLayout must be set here,
        // because the lock mode below is applied through drawerView.drawerLayout.
        drawerView.drawerLayout = drawerLayout;
        drawerView.mainContent = mainContentGroup;
        drawerView.standardDrawer = standardDrawer;
        drawerView.backgroundDrawer = backgroundDrawer;
        // keep the drawer locked closed
        drawerView.drawerLayout.setDrawerLockMode(1);
        // Same view as drawerView, viewDrawer, here cast to BackgroundMenu for
        // BackgroundMenuModule.
        this.backgroundMenu = (BackgroundMenu) findViewById(R.id.viewDrawer);

        // build the activity component
        AppComponent appComponent = TelberoApplication.getInstance().appComponent;
        // Modules that wrap this activity or its views; the builder has no defaults for them, so
        // they must be supplied here.
        ActivityModule module = new ActivityModule(this);
        InterjectionOverlayModule module1 = new InterjectionOverlayModule(pushOverlay);
        BackgroundMenuModule module2 = new BackgroundMenuModule(backgroundMenu);
        IntroSliderModule module3 = new IntroSliderModule(introSlider);
        MainContentModule module4 = new MainContentModule(mainContentFrame, menuBarGroup);
        ScannerViewModule module5 = new ScannerViewModule(scannerOverlayGroup, scannerUnderlayGroup);
        DrawerContentModule module6 = new DrawerContentModule(mainContentGroup);

        // The app component and the view-bound modules go in first; checkNotNull throws at once if
        // any argument is null.
        ActivityComponentImpl.Builder builder = new ActivityComponentImpl.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.activityModule = Preconditions.checkNotNull(module);
        builder.interjectionOverlayModule = Preconditions.checkNotNull(module1);
        builder.introSliderModule = Preconditions.checkNotNull(module3);
        builder.backgroundMenuModule = Preconditions.checkNotNull(module2);
        builder.mainContentModule = Preconditions.checkNotNull(module4);
        builder.scannerViewModule = Preconditions.checkNotNull(module5);
        builder.drawerContentModule = Preconditions.checkNotNull(module6);

        // Each module that is still null gets a fresh default instance; the modules supplied above
        // are checked instead, and throw IllegalStateException if missing.
        if (builder.configModule == null) {
            builder.configModule = (new ConfigModule());
        }
        if (builder.networkModule == null) {
            builder.networkModule = (new NetworkModule());
        }
        if (builder.cacheModule == null) {
            builder.cacheModule = (new CacheModule());
        }
        if (builder.activityModule == null) {
            throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
        }
        if (builder.webViewModule == null) {
            builder.webViewModule = (new WebViewModule());
        }
        if (builder.analyticsModule == null) {
            builder.analyticsModule = (new AnalyticsModule());
        }
        if (builder.trackingModule == null) {
            builder.trackingModule = (new TrackingModule());
        }
        if (builder.locationModule == null) {
            builder.locationModule = (new LocationModule());
        }
        if (builder.userModule == null) {
            builder.userModule = (new UserModule());
        }
        if (builder.menuModule == null) {
            builder.menuModule = (new MenuModule());
        }
        if (builder.notificationModule == null) {
            builder.notificationModule = (new NotificationModule());
        }
        if (builder.barcodeModule == null) {
            builder.barcodeModule = (new BarcodeModule());
        }
        if (builder.storageModule == null) {
            builder.storageModule = (new StorageModule());
        }
        if (builder.pushModule == null) {
            builder.pushModule = (new PushModule());
        }
        if (builder.shareModule == null) {
            builder.shareModule = (new ShareModule());
        }
        if (builder.interjectionOverlayModule == null) {
            throw new IllegalStateException(InterjectionOverlayModule.class.getCanonicalName() + " must be set");
        }
        if (builder.authModule == null) {
            builder.authModule = (new AuthModule());
        }
        if (builder.paymentModule == null) {
            builder.paymentModule = (new PaymentModule());
        }
        if (builder.permissionModule == null) {
            builder.permissionModule = (new PermissionModule());
        }
        if (builder.navigationModule == null) {
            builder.navigationModule = (new NavigationModule());
        }
        if (builder.deepLinkModule == null) {
            builder.deepLinkModule = (new DeepLinkModule());
        }
        if (builder.bridgeModule == null) {
            builder.bridgeModule = (new BridgeModule());
        }
        if (builder.cookieModule == null) {
            builder.cookieModule = (new CookieModule());
        }
        if (builder.loggingModule == null) {
            builder.loggingModule = (new LoggingModule());
        }
        if (builder.mediaModule == null) {
            builder.mediaModule = (new MediaModule());
        }
        if (builder.scannerViewModule == null) {
            throw new IllegalStateException(ScannerViewModule.class.getCanonicalName() + " must be set");
        }
        if (builder.mainContentModule == null) {
            throw new IllegalStateException(MainContentModule.class.getCanonicalName() + " must be set");
        }
        if (builder.backgroundMenuModule == null) {
            throw new IllegalStateException(BackgroundMenuModule.class.getCanonicalName() + " must be set");
        }
        if (builder.sessionModule == null) {
            builder.sessionModule = (new SessionModule());
        }
        if (builder.downloadModule == null) {
            builder.downloadModule = (new DownloadModule());
        }
        if (builder.splashScreenModule == null) {
            builder.splashScreenModule = (new SplashScreenModule());
        }
        if (builder.introSliderModule == null) {
            throw new IllegalStateException(IntroSliderModule.class.getCanonicalName() + " must be set");
        }
        if (builder.imageModule == null) {
            builder.imageModule = (new ImageModule());
        }
        if (builder.searchModule == null) {
            builder.searchModule = (new SearchModule());
        }
        if (builder.drawerContentModule == null) {
            throw new IllegalStateException(DrawerContentModule.class.getCanonicalName() + " must be set");
        }
        if (builder.timeLogModule == null) {
            builder.timeLogModule = (new TimeLogModule());
        }
        if (builder.databaseModule == null) {
            builder.databaseModule = (new DatabaseModule());
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }

        // Builds the component from the filled builder; every module field is non-null at this
        // point.
        ActivityComponent appWithAllModulesComponent = new ActivityComponentImpl(builder, (byte) 0);


        component = appWithAllModulesComponent; // and set a static reference here
        // Fills every @Inject field of this activity through the component; none of those fields
        // may be read before this call.
        component.inject(this);
        // The app start is timed from here to the hidden splash screen (hideSplashScreen logs the end).
        publishTimeLog();

        // Controllers are initialised before views, and both run after injection so they can use
        // the injected objects.
        component.initControllers();
        component.initViews();


        // Facebook setup runs only for dev builds or when FacebookConfig is enabled, and only if
        // the SDK is not yet initialised; the listener from the app controller then receives any
        // deferred app link data.
        FacebookDeepLinkListener faceb = appController.facebookDeepLinkListener;
        if ((AppConfig.isDevBuild || FacebookConfig.isEnabled()) && !FacebookSdk.isInitialized()) {
            Logger.warning(faceb.logTag, "FacebookSdk is not initialized. Initialize now.", true);
            FacebookSdk.sdkInitialize(faceb.context);
            AppLinkData.fetchDeferredAppLinkData(faceb.context, faceb);
            Logger.debug(faceb.logTag, "Registered listener.");
        }
        // A weak reference, so the application's pointer to the current activity does not keep a
        // destroyed activity in memory.
        TelberoApplication.currentActivity = new WeakReference<>(this);
        backStackController = HardwareBackButtonController.getInstance();

        // Local web cache store
        webCacheManager = TelberoApplication.instance.preferences;

        getApplication().registerActivityLifecycleCallbacks(activityCallbacks);

        // init cache store instance
        cacheStore = TelberoApplication.instance.pageCache;

        // Startup begins only after injection, listener registration and the cache lookups above
        // are done.
        TelberoApplication.instance.startupManager.start();

        // Dev builds show a long toast with the app version and codebase from AppConfig.
        if (AppConfig.isDevBuild) {
            Toast.makeText(this, "DEV version => " + "sglib version is: '21.0' and appVersion: '" + AppConfig.appVersion + "' and codeBase is: " + AppConfig.codebase + "'", Toast.LENGTH_LONG).show();
        }

        // Registers four listeners on the app controller's lifecycle registry: the intro slider
        // controller, the drawer controller, and the app controller's own lifecycle listener and
        // intent handler.
        com.telbero.android.lib.controller.lifecycle.LifecycleController lifecycleConfig = appController.lifecycleRegistry;
        lifecycleConfig.addListener(introSliderController);
        lifecycleConfig.addListener(drawerController);
        lifecycleConfig.addListener(appController.lifecycleListener);
        lifecycleConfig.addListener(appController.intentHandler);

        // The slider reports its status changes back to the same controller that decides below
        // whether it is shown.
        this.introSlider.setIntroSliderStatusListener(introSliderController);

        // decide whether the intro slider has to be shown
        IntroSliderController sliderController = introSliderController;
        boolean isActive = IntroSliderConfig.isActive();
        // The shown info is stored as JSON; if nothing is stored, Gson returns null, and null
        // counts as not shown.
        String shownInfoJson = sliderController.appVariableController.getAppVariable("intro_slider_shown_info", "intro_slider");
        IntroSliderShownInfo shownInfo = new Gson().fromJson(shownInfoJson, IntroSliderShownInfo.class);
        boolean wasShown = shownInfo != null && shownInfo.shown;
        if (sliderController.settings.isIntroDisabled() || wasShown) {
            shouldShowSlider = false;
        }
        // The slider is shown only if IntroSliderConfig is active, the settings do not disable the
        // intro, and the info is missing or has shown false. Example: config active, intro enabled
        // and stored shown true gives shouldShowSlider false, so the slider is hidden.
        if (isActive && shouldShowSlider) {
            sliderController.slider.show();
        } else {
            sliderController.slider.hide();
        }
        Logger.info(sliderController.tag, "Intro slider status: isActive == " + isActive + " shouldBeShown == " + shouldShowSlider);

        // The launch intent goes to the push controller first and then to the general intent
        // handler; onNewIntent keeps the same order.
        this.handlePushIntent();
        this.handleIntent();

        // set up the splash screen
        SGSplashScreenContainer splash = this.splashScreenContainer;
        // The splash web view comes from the app controller's web view registry under the key
        // splashScreen and is attached to the container before prepare and before any content is
        // loaded.
        splash.webView = appController.webViewRegistry.createWebView("splashScreen", null);
        splash.addView(splash.webView);
        splash.webView.setVerticalScrollBarEnabled(false);
        splash.webView.setHorizontalScrollBarEnabled(false);
        splash.webView.setVisibility(View.VISIBLE, false);
        splash.pageCache = TelberoApplication.instance.pageCache;
        splash.prepare();
        // A missing cache entry and an entry with null content lead to the same branch: the web
        // view gets background color 0, fully transparent, and the default splash screen is used.
        CacheEntry cachedSplash = splash.pageCache.readSetPageEntry("splashScreenSource");
        String splashContent;
        if (cachedSplash != null) {
            splashContent = cachedSplash.content;
        } else {
            splashContent = null;
        }
        if (splashContent != null) {
            Logger.verbose(splash.tag, "checkCacheForSplashScreenContent/SplashScreen is coming from cache.");
            appController.contentLoader.loadPageSource(splash.webView, splashContent);
        } else {
            Logger.verbose(splash.tag, "SplashScreen not found in cache. Default splashscreen will be used.");
            splash.webView.setBackgroundColor(0);
        }

        // Called last, once every step of onCreate above has finished.
        AppStartController.onActivityCreated();
    }

    /**
     * Reads getIntent(), which onNewIntent replaces before calling this.
     */
    private void handlePushIntent() {
        this.pushController.handleIntent(super.getIntent());
    }

    private void handleIntent() {
        appController.intentHandler.onIntentReceived(super.getIntent());
    }

    /**
     * Both menu callbacks return the framework result unchanged.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        return result;
    }

    /**
     * Each lifecycle callback calls super first, logs the subclass name, then forwards to
     * lifecycleManager.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.info(this.tag, "onPause(), " + this.getClass()
                .getSimpleName());
        this.lifecycleManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(this.tag, "onResume(), " + this.getClass()
                .getSimpleName());
        this.lifecycleManager.onResume();
    }

    /**
     * setIntent must come before the handlers, because they read getIntent(); without it they
     * would handle the original launch intent again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Let the new intent replace the current one
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.handlePushIntent();
        this.handleIntent();
    }

    /**
     * Deletes the SQLite web cache database if it exists and flushes the log sink if one is set. A
     * NameNotFoundException from the version lookup is only printed, so the exit handler still
     * runs.
     */
    protected final void cleanUpOnExit() {

        if (TelberoApplication.getAppContext().getDatabasePath("telbero_sql_based_web_cache_engine.db").exists()) {
            Logger.warning("SG", "db0");

            new SqliteCacheStore();

            TelberoApplication.getAppContext().deleteDatabase("telbero_sql_based_web_cache_engine.db");
        }

        if (Logger.sink != null) {
            Logger.sink.flush();
        }

        String pgkName = null;
        try {
            pgkName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appController.exitHandler.onExit();
    }

    /**
     * Called from onCreate right after inject, because tracker is null before then.
     */
    protected final void publishTimeLog() {
        tracker.logAppStart();
    }

    public final SGSplashScreenContainer getSplashScreenContainer() {
        return splashScreenContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(this.tag, "onStart(), " + this.getClass()
                .getSimpleName());
        this.lifecycleManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(this.tag, "onStop(), " + this.getClass()
                .getSimpleName());
        this.lifecycleManager.onStop();
    }

    /**
     * Cleanup runs only when the activity is finishing. The back-button singleton is released in
     * every case, and lifecycleManager gets onDestroy before it is released.
     */
    @Override
    public void onDestroy() {
        Logger.info(this.tag, "onDestroy(), " + this.getClass()
                .getSimpleName());
        // The activity finishes for good (the back key on the last page): clean up before the
        // process ends.
        if (this.isFinishing()) {
            this.cleanUpOnExit();
        }
        HardwareBackButtonController.getInstance()
                .release();

        this.lifecycleManager.onDestroy();

        this.lifecycleManager.release();

        super.onDestroy();
        // Ends the app's own process after every destroy of this activity, whether or not it was
        // finishing, so a later launch starts in a new process.
        Process.killProcess(Process.myPid());
    }

    /**
     * Applies the fixed orientation again and lets the intro slider rebuild its layout for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // set the screen rotation
        if (AppConfig.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        introSlider.refreshLayout();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the slide-in/slide-out pair is used as the closing
        // transition.
        this.overridePendingTransition(R.anim.sg_slide_in_left, R.anim.sg_slide_out_right);
    }

    /**
     * Only JavaScriptActivity subclasses get this handling. A JS back handler wins first, then
     * closing an open drawer or menu layer, then navigating back. Example: default handling,
     * drawer and menu closed, one page left; navigateBack returns false, so super finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        // Activities with JavaScript web view handling get the common back handling
        if (this instanceof JavaScriptActivity) {
            if (!backStackController.usesDefaultBackHandling()) {// JS has its own hardware back button handling
                backStackController.dispatchBackPressed();
            } else if (this.drawerController.closeIfOpen() || this.menuLayerController.handleBackPressed()) {
                // If navigation/backgroundmenu is open, just close it
            } else {
                if (this.navigationStackController.navigateBack()) {
                    // Items were popped in NavigationController
                    // Do not call super (don't end current activity)
                    Logger.info(this.tag, "onBackPressed in SGNavigationStackController", true);
                } else {
                    // Call super and finish activity
                    super.onBackPressed();
                    Logger.info(this.tag, "onBackPressed/last page on current stack => exit activity");
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * lifecycleManager sees every level; the switch only logs the level's constant name, and any
     * value not listed is logged as DEFAULT.
     */
    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        this.lifecycleManager.onTrimMemory(level);
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_COMPLETE");
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_MODERATE");
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_BACKGROUND");
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_CRITICAL");
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_LOW");
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_RUNNING_MODERATE");
                break;
            }
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN: {
                Logger.info(this.tag, "call onTrimMemory with level - TRIM_MEMORY_UI_HIDDEN");
                break;
            }
            default: {
                Logger.info(this.tag, "call onTrimMemory with level - DEFAULT");
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission handler receives the request code and the permission names.
        permissionHandler.onRequestPermissionsResult(requestCode, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose(tag, "onActivityResult - requestCode: " + requestCode + " - resultCode: " + resultCode);
        // Forwarded with a fixed true as the last argument.
        this.lifecycleManager.onActivityResult(requestCode, resultCode, data, true);
    }

    /**
     * With a URL list, only those entries are removed from the cache store. With null, the whole
     * store is cleared, deleting disk data if deleteDiskCache is true. Either way, a given webView
     * gets clearCache(true). Example: null list and deleteDiskCache true clears the store, the web
     * view cache and the key-value store, then clears the store again.
     */
    public final void clearCache(
            SGWebView webView,
            List<String> urlList,
            boolean deleteDiskCache
    ) {
        if (urlList != null) {

            // invalidate the given items in the cache store
            cacheStore.removeEntries(urlList);

            if (webView != null) {
                webView.clearCache(true);
            }

        } else {

            cacheStore.clearCache(deleteDiskCache);

            if (webView != null) {
                webView.clearCache(true);
            }
        }

        // also delete all disk cache
        if (deleteDiskCache) {

            // Falls back to the application's preferences if onCreate has not set this field.
            if (webCacheManager == null) {
                webCacheManager = TelberoApplication.instance.preferences;
            }

            webCacheManager.clear();

            cacheStore.clearCache(deleteDiskCache);
        }
    }
}
