/*
 * Builds the main activity's object graph by hand: initialize wires one Provider per binding. Most
 * providers are wrapped in DoubleCheck, so their object is created on the first get() and reused;
 * others read live from the application's ControllerRegistry or CoreComponent. Construction
 * creates only providers and the activity injector; objects come into being when inject,
 * initControllers, initViews or an accessor first asks for them. initControllers fills the
 * registry with this activity's controllers, and commandHandlerFactory maps each version string to
 * a provider that builds and member-injects a fresh command handler.
 */
package com.telbero.android.lib.injection.component;

import android.app.Fragment;

import com.google.gson.Gson;
import com.telbero.android.app.ControllerRegistry;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.barcode.injection.BarcodeModule;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.ExitHandler;
import com.telbero.android.lib.controller.HardwareBackButtonController;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.amazon.auth.AmazonAuthHelper;
import com.telbero.android.lib.controller.analytics.AnalyticsController;
import com.telbero.android.lib.controller.browser.BrowserController;
import com.telbero.android.lib.controller.appconfig.callback.AppConfigController;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerFactory;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerInterface;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_12_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_12_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_13_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_13_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_14_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_14_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_15_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_15_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_17_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_17_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_18_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_1;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_1_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_2;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_1_2_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_20_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_20_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_21_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_2_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_2_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_3_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_3_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_4_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_4_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_5_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_5_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_7_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_7_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_8_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_8_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_9_0;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler_9_0_MembersInjector;
import com.telbero.android.lib.controller.cmdhandler.SGServerCommandFactory;
import com.telbero.android.lib.controller.brightness.ScreenBrightnessController;
import com.telbero.android.lib.controller.amazonlogin.AmazonAuthController;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.identity.IdentityController;
import com.telbero.android.lib.controller.geofencing.plotprojects.PlotController;
import com.telbero.android.lib.controller.geofencing.plotprojects.PlotProjectsController;
import com.telbero.android.lib.controller.payment.amazonpay.AmazonPayController;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.telbero.android.lib.controller.googleapi.GoogleApiConnection;
import com.telbero.android.lib.controller.location.LocationController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.scanner.ScannerFactory;
import com.telbero.android.lib.controller.scanner.ScannerFragment;
import com.telbero.android.lib.controller.scanner.WebViewScannerFragment;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.controller.webview.event.PluginEventDispatcher;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.tracking.TrackingServiceManager;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.connectivity.monitor.ConnectivityListener;
import com.telbero.android.lib.controller.connectivity.monitor.ConnectivityMonitor;
import com.telbero.android.lib.controller.deeplink.DeepLinkController;
import com.telbero.android.lib.controller.deeplink.facebook.FacebookDeepLinkListener;
import com.telbero.android.lib.controller.introslider.IntroSliderActions;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.introslider.IntroSliderSettings;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.lifecycle.LifecycleController;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.menu.MenuLayerController;
import com.telbero.android.lib.controller.menubar.MenuBarController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.navigation.ViewFactory;
import com.telbero.android.lib.controller.permission.AppPermissionChecker;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.permissionstatus.PermissionStatusCallback;
import com.telbero.android.lib.controller.push.PushMessageDispatcher;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.push.intent.PushController;
import com.telbero.android.lib.controller.session.manager.SessionManager;
import com.telbero.android.lib.controller.startup.DeferredTaskController;
import com.telbero.android.lib.controller.startup.StartupTaskController;
import com.telbero.android.lib.controller.storage.FileHelperImpl;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.WebViewInterceptor;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.controller.webview.loader.PageSourceLoader;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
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
import com.telbero.android.lib.ui.InterjectionView;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.SGActivityAbstractInjector;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

/**
 * The activity component, written in the form of the generated one: each binding is a provider,
 * scoped ones wrapped in {@link DoubleCheck}; the builder holds the modules.
 */
public final class ActivityComponentImpl implements ActivityComponent {

  /**
   * The same object initialize receives; the provider lambdas read its module fields on their
   * first get(), so a module assigned to the Builder after construction is still used by a
   * provider that had not run yet.
   */
  private final Builder builder;
  /**
   * Taken from TelberoApplication.getInstance() at construction, so the application must already
   * be set up; its coreComponent and controllers registry are read once in initialize.
   */
  private final TelberoApplication application;
  private Provider<SGActivityAbstract> activityProvider;
  private Provider<ActivityCallbacks> activityCallbacksProvider;
  private Provider<ViewEventBroadcaster> viewEventBroadcasterProvider;
  private Provider<BufferingEventBroadcaster> bufferingEventBroadcasterProvider;
  private Provider<LifecycleController> lifecycleControllerProvider;
  private Provider<WebAppState> webAppStateProvider;
  private Provider<CommandQueue> commandQueueProvider;
  private Provider<WebViewHandler> webViewHandlerProvider;
  private Provider<PageSourceLoader> pageLoaderProvider;
  private Provider<PreloadManager> preloadManagerProvider;
  private Provider<ActivityHelper> activityHelperProvider;
  private Provider<JsonSerializer> jsonSerializerProvider;
  private Provider<SGCommandHandlerHelper> commandHandlerHelperProvider;
  private Provider<AppPermissionController> appPermissionControllerProvider;
  private Provider<ScannerFactory> scannerFactoryProvider;
  private Provider<ScannerControl> scannerControlProvider;
  private Provider<KeyboardController> keyboardControllerProvider;
  private Provider<MenuBarController> menuBarControllerProvider;
  private Provider<ViewFactory> viewFactoryProvider;
  private Provider<TabController> tabControllerProvider;
  private Provider<WebViewFactory> webViewFactoryProvider;
  private Provider<ScreenBrightnessController> screenBrightnessProvider;
  private Provider<DeepLinkController> deepLinkControllerProvider;
  private Provider<AppController> appControllerProvider;
  private Provider<BackgroundMenuController> backgroundMenuControllerProvider;
  private Provider<LayerManager> layerManagerProvider;
  private Provider<MenuLayerController> menuLayerControllerProvider;
  private Provider<IntroSliderController> introSliderControllerProvider;
  private Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private Provider<ConnectivityListener> connectivityListenerProvider;
  private Provider<AppConfigController> appConfigControllerProvider;
  private Provider<PushController> pushControllerProvider;
  private Provider<PlotProjectsController> plotControllerProvider;
  /**
   * Created last in initialize from the provider fields above; inject passes the activity to it.
   */
  private SGActivityAbstractInjector sgActivityAbstractInjector;

  /**
   * The byte argument only picks this overload, as in the generated code.
   */
  public ActivityComponentImpl(Builder builder, byte unused) {
    this.builder = builder;
    this.application = TelberoApplication.getInstance();
    // initialize runs after both fields are set because it reads them; it creates providers only,
    // but its bound method references dereference builder.activityModule, backgroundMenuModule,
    // menuModule and application.coreComponent right away, so a null one throws
    // NullPointerException here rather than later.
    initialize(builder);
  }

  /**
   * Each lambda reads the provider fields it uses when get() is called, not when it is written, so
   * most assignments here could be reordered; the exceptions are the bound method references and
   * the final SGActivityAbstractInjector call, which receives the field values and must come after
   * every provider it takes.
   */
  private void initialize(final Builder builder) {
    // Captured once: a CoreComponent or ControllerRegistry replaced on the application later is
    // not seen by these providers.
    final CoreComponent core = application.coreComponent;
    final ControllerRegistry controllers = application.controllers;
    // Not cached: every get() calls ActivityModule.provideActivity again, so the activity handed
    // out is whatever the module returns at that moment.
    activityProvider = builder.activityModule::provideActivity;
    activityCallbacksProvider = core::getActivityCallbacks;
    // These read the registry field on every get() with no caching, so if the registry's object
    // changes, later callers get the new one while objects already built keep the old one.
    viewEventBroadcasterProvider = () -> controllers.viewEventBroadcaster;
    bufferingEventBroadcasterProvider = () -> controllers.bufferingEventBroadcaster;
    lifecycleControllerProvider = () -> controllers.lifecycleController;
    // One WebAppState for the component: DeepLinkController and the push controller both get it
    // through this scoped provider, so they see the same state.
    webAppStateProvider = DoubleCheck.provider(WebAppState::new);
    commandQueueProvider = () -> controllers.commandQueue;
    // Scoped: the first get() builds the handler from the activity and its callbacks, and the same
    // handler then goes to the preload manager, view factory, AppController, PluginEventDispatcher
    // and, in initControllers, the registry.
    webViewHandlerProvider = DoubleCheck.provider(() -> builder.webViewModule.provideWebViewHandler(
        activityProvider.get(), activityCallbacksProvider.get()));
    // application.core.pageRequester is read on the first get(), not at construction, so it must
    // be set by the time a loader is first needed.
    pageLoaderProvider = DoubleCheck.provider(() -> builder.webViewModule.providePageLoader(
        application.core.pageRequester));
    // Since the handler and loader providers are scoped, the preload manager drives the very
    // handler and loader that the view factory and AppController also receive.
    preloadManagerProvider = DoubleCheck.provider(() -> builder.webViewModule.providePreloadManager(
        webViewHandlerProvider.get(), pageLoaderProvider.get(), activityCallbacksProvider.get()));
    // Scoped, so the command handler helper, WebViewFactory and every command handler (as provider
    // a) use one ActivityHelper.
    activityHelperProvider = DoubleCheck.provider(() -> builder.webViewModule.provideActivityHelper(
        activityProvider.get(), activityCallbacksProvider.get()));
    // One JsonSerializer per component, shared by the command helper, WebViewFactory and the plot
    // controller.
    jsonSerializerProvider = DoubleCheck.provider(JsonSerializer::new);
    // One helper per component: it is given to WebViewFactory and becomes the command queue's
    // commandRunner in initControllers, so page commands and server answers run through the same
    // helper.
    commandHandlerHelperProvider = DoubleCheck.provider(() -> new SGCommandHandlerHelper(
        core.getServerLogPublisher(), jsonSerializerProvider.get(), activityHelperProvider.get()));
    // The permission checker is built inside the scoped provider, so exactly one checker exists
    // for the one controller; it reads the application's preferences.
    appPermissionControllerProvider = DoubleCheck.provider(() -> new AppPermissionController(activityProvider.get(),
        new AppPermissionChecker(activityProvider.get(), application.preferences)));
    keyboardControllerProvider = DoubleCheck.provider(builder.activityModule::provideKeyboardController);
    // Scoped so that the view factory and the tab controller below drive the same menu bar in the
    // container from MainContentModule.
    menuBarControllerProvider = DoubleCheck.provider(() -> builder.navigationModule.provideMenuBarController(
        activityProvider.get(), builder.mainContentModule.provideMenuBarContainer()));
    viewFactoryProvider = DoubleCheck.provider(() -> builder.navigationModule.provideViewFactory(
        activityProvider.get(), preloadManagerProvider.get(), webViewHandlerProvider.get(), pageLoaderProvider.get(),
        menuBarControllerProvider.get()));
    // The first get() here pulls in a chain: the view factory, and through it the preload manager,
    // web view handler, page loader and menu bar controller, are built and cached if they do not
    // exist yet.
    tabControllerProvider = DoubleCheck.provider(() -> builder.navigationModule.provideTabController(
        builder.mainContentModule.provideMainContent(), activityCallbacksProvider.get(), activityProvider.get(),
        keyboardControllerProvider.get(), viewEventBroadcasterProvider.get(), viewFactoryProvider.get(),
        menuBarControllerProvider.get()));
    // One ScreenBrightnessController per component, given to WebViewFactory and to handlers from
    // 17.0 on as bright.
    screenBrightnessProvider = DoubleCheck.provider(ScreenBrightnessController::new);
    // The PermissionStatusCallback and WebViewInterceptor are anonymous classes with no overrides,
    // so only the interfaces' default behaviour applies; FileHelperImpl is made once, as this
    // provider is scoped.
    webViewFactoryProvider = DoubleCheck.provider(() -> new WebViewFactory(activityProvider.get(),
        core.getCookieController(), appPermissionControllerProvider.get(), new PermissionStatusCallback() {
        }, tabControllerProvider.get(), commandHandlerHelperProvider.get(), activityHelperProvider.get(),
        activityCallbacksProvider.get(), new FileHelperImpl(), screenBrightnessProvider.get(),
        jsonSerializerProvider.get(),
        new WebViewInterceptor() {
        }));
    // Each creation makes its own InterjectionView on the activity; because the provider is
    // scoped, AppController, FacebookDeepLinkListener and the registry all hold this one
    // DeepLinkController.
    deepLinkControllerProvider = DoubleCheck.provider(() -> new DeepLinkController(commandQueueProvider.get(),
        viewEventBroadcasterProvider.get(), builder.interjectionOverlayModule.provideInterjectionOverlay(),
        webAppStateProvider.get(), new InterjectionView(activityProvider.get())));
    plotControllerProvider = DoubleCheck.provider(() -> builder.pushModule.providePlotController(
        activityProvider.get(), jsonSerializerProvider.get(), application.preferences,
        bufferingEventBroadcasterProvider.get()));
    // Besides building the push controller, the first get() stores a new PushMessageDispatcher in
    // the registry as pushNotificationController and then passes that registry field on, so the
    // registry and the push controller share it; a later get() returns the cached controller and
    // does not replace the dispatcher.
    pushControllerProvider = DoubleCheck.provider(() -> {
      // opens pushes in the page; the pushNotificationResponseFinished command closes them through it
      controllers.pushNotificationController = new PushMessageDispatcher(controllers.viewEventBroadcaster,
          commandQueueProvider.get(), new InterjectionView(activityProvider.get()),
          builder.interjectionOverlayModule.provideInterjectionOverlay());
      return builder.pushModule.providePushController(
        activityProvider.get(), webAppStateProvider.get(), plotControllerProvider.get(),
        controllers.pushNotificationController, controllers.intercomManager);
    });
    // Asking for AppController builds most of the graph: lifecycle, deep link, push, web view
    // factory, handler and page loader objects are all created here if they were not yet.
    appControllerProvider = DoubleCheck.provider(() -> new AppController(lifecycleControllerProvider.get(),
        deepLinkControllerProvider.get(), new ExitHandler() {
          @Override
          public void onExit() {
            // The activity is fetched when the exit happens, not when AppController is built, so
            // the activity the module returns at that time is the one finished.
            activityProvider.get().finish();
          }
        }, new FacebookDeepLinkListener(activityProvider.get(), deepLinkControllerProvider.get()),
        pushControllerProvider.get(), webViewFactoryProvider.get(), webViewHandlerProvider.get(),
        pageLoaderProvider.get()));
    // Bound to backgroundMenuModule at construction; the scoped controller is shared by the
    // injector, the accessor and the command handlers (provider h).
    backgroundMenuControllerProvider = DoubleCheck.provider(
        builder.backgroundMenuModule::provideBackgroundMenuController);
    // Not cached: every get() calls provideLayerManager again; only the scoped menu layer
    // controller below asks for it, so it is called once through this path.
    layerManagerProvider = builder.menuModule::provideLayerManager;
    menuLayerControllerProvider = DoubleCheck.provider(
        () -> builder.menuModule.provideMenuLayerController(layerManagerProvider.get()));
    // The whole body runs once under DoubleCheck, so the controller gets one new Gson and
    // IntroSliderActions, plus the AppVariableController the app component returns at that time.
    introSliderControllerProvider = DoubleCheck.provider(() -> {
      IntroSliderController controller = new IntroSliderController(activityProvider.get(),
          builder.introSliderModule.provideIntroSlider(), new IntroSliderActions(),
          application.appComponent.getAppVariableController(), core.getDeviceInfo(),
          controllers.trackingServiceManager, new Gson());
      // settings is assigned after the constructor returns, so the constructor cannot read it;
      // everyone who gets the controller from this provider sees it already set.
      controller.settings = new IntroSliderSettings(application.preferences);
      return controller;
    });
    // The monitor is built on the application, not the activity, and is only created here;
    // initControllers starts it.
    connectivityMonitorProvider = DoubleCheck.provider(
        () -> builder.networkModule.provideConnectivityMonitor(application));
    // The listener joins the scoped monitor to the buffering event broadcaster; initControllers
    // gets it before starting the monitor.
    connectivityListenerProvider = DoubleCheck.provider(() -> builder.networkModule.provideConnectivityListener(
        connectivityMonitorProvider.get(), bufferingEventBroadcasterProvider.get()));
    appConfigControllerProvider = DoubleCheck.provider(() -> builder.configModule.provideAppConfigController(
        activityProvider.get(), tabControllerProvider.get()));
    // Scoped, so the scanner control and both scanner fragment injectors share one ScannerFactory.
    scannerFactoryProvider = DoubleCheck.provider(() -> builder.barcodeModule.provideScannerFactory(
        activityProvider.get(), viewEventBroadcasterProvider.get()));
    // Shares the scoped permission controller, preload manager, tab controller and scanner factory
    // with the rest of the component; overlay, underlay and barcode formats are asked from the
    // modules on the first get().
    scannerControlProvider = DoubleCheck.provider(() -> builder.barcodeModule.provideScannerControl(
        activityProvider.get(), builder.scannerViewModule.provideScannerOverlay(),
        builder.scannerViewModule.provideScannerUnderlay(), appPermissionControllerProvider.get(),
        preloadManagerProvider.get(), tabControllerProvider.get(), scannerFactoryProvider.get(),
        builder.barcodeModule.provideBarcodeFormats()));
    // Constructor references such as SessionManager::new and AnalyticsController::new make a new
    // object on each get(), while fields like appControllerProvider hand out the scoped instances;
    // the framework fragment injector rebuilds the scanner map on each get(), and the
    // support-library one has an empty map, so no support fragment gets an injector from it.
    sgActivityAbstractInjector = new SGActivityAbstractInjector(
        HardwareBackButtonController::getInstance, appControllerProvider, introSliderControllerProvider,
        () -> controllers.trackingServiceManager, SessionManager::new,
        () -> new AmazonAuthHelper(activityProvider.get()), pushControllerProvider, AnalyticsController::new,
        BrowserController::new, core::getTimeLogPublisher,
        activityCallbacksProvider, ActivityLifecycleHandler::new, appPermissionControllerProvider,
        () -> DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(scannerFragmentInjectors()),
        () -> DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
            Collections.emptyMap()),
        tabControllerProvider, backgroundMenuControllerProvider, menuLayerControllerProvider,
        () -> application.uploadEventSubscriber);
  }

  @Override
  public void inject(SGActivityAbstract activity) {
    // Filling the activity's fields is the first get() for most providers, so this is where the
    // scoped objects it needs are created.
    sgActivityAbstractInjector.injectMembers(activity);
  }

  /**
   * Fills the scanner fragments when they attach (AndroidInjection.inject).
   */
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> scannerFragmentInjectors() {
    // serverLog is read once each time the map is built, so every fragment injected from that map
    // gets the same publisher.
    final ServerLogPublisher serverLog = application.coreComponent.getServerLogPublisher();
    Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> injectors = new HashMap<>();
    // Three nested lambdas: a Provider of an AndroidInjector.Factory whose create returns an
    // AndroidInjector; that injector sets the fields on the ScannerFragment passed to inject, and
    // the scanner control and factory are the component's scoped ones.
    injectors.put(ScannerFragment.class, () -> (AndroidInjector.Factory<ScannerFragment>) fragment -> instance -> {
      instance.scannerController = scannerControlProvider.get();
      instance.serverLogPublisher = serverLog;
      instance.scannerFactory = scannerFactoryProvider.get();
      instance.hostActivity = activityProvider.get();
    });
    // Same scheme for WebViewScannerFragment, whose fields have other names (scannerControl,
    // activity).
    injectors.put(WebViewScannerFragment.class, () -> (AndroidInjector.Factory<WebViewScannerFragment>) fragment -> instance -> {
      instance.scannerControl = scannerControlProvider.get();
      instance.serverLogPublisher = serverLog;
      instance.scannerFactory = scannerFactoryProvider.get();
      instance.activity = activityProvider.get();
    });
    return injectors;
  }

  @Override
  public void initControllers() {
    ControllerRegistry controllers = application.controllers;
    // A new GoogleApiClient with the location API is built on the activity each time
    // initControllers runs; it is wrapped with the activity callbacks, and the controller also
    // takes the command queue and the scoped permission controller.
    controllers.locationController = new LocationController(new GoogleApiConnection(
        new GoogleApiClient.Builder(activityProvider.get()).addApi(LocationServices.API).build(),
        activityCallbacksProvider.get()), commandQueueProvider.get(), appPermissionControllerProvider.get());
    // The registry gets the component's scoped handler, preload manager and deep link controller,
    // so code reading the registry reaches the same objects this component hands out.
    controllers.webViewHandler = webViewHandlerProvider.get();
    controllers.preloadController = preloadManagerProvider.get();
    controllers.deepLinkController = deepLinkControllerProvider.get();
    // takes this activity's results for the Facebook login of logIn/logOutWithIdentityService
    controllers.identityController = new IdentityController(controllers.viewEventBroadcaster,
        activityCallbacksProvider.get());
    // registers for pushes (getPushNotificationToken)
    controllers.pushRegistrar = new PushRegistrar(application, application.serverLogger, activityProvider.get(),
        commandQueueProvider.get(), application.appComponent.getAppVariableController(), controllers.intercomManager);
    // The three startup controllers are set only while null, so values already in the registry,
    // for instance from an earlier call, are kept; startupController comes from the application's
    // startupManager.
    if (controllers.startupController == null) {
      controllers.startupController = application.startupManager;
    }
    if (controllers.startupTaskController == null) {
      controllers.startupTaskController = new StartupTaskController();
    }
    if (controllers.deferredTaskController == null) {
      controllers.deferredTaskController = new DeferredTaskController();
    }
    // the server's answers run as this activity's commands
    controllers.commandQueue.commandRunner = commandHandlerHelperProvider.get();
    // get() is called only to create and cache the listener, wired to the monitor and the
    // buffering broadcaster, before the next line starts the monitor with the application; its
    // return value is not needed here.
    connectivityListenerProvider.get();
    connectivityMonitorProvider.get().start(application);
  }

  @Override
  public void initViews() {
    // Getting the AppController is what builds it and, through its dependencies, the deep link,
    // push, web view factory, handler and page loader objects; the instance itself is kept by the
    // scoped provider.
    appControllerProvider.get();
  }

  @Override
  public SGCommandHandlerFactory commandHandlerFactory() {
    // The providers below are made anew on every call: those wrapped in DoubleCheck (e, j, m, q,
    // u, v, w) are cached per call, so the handlers of one returned factory share them while a
    // second call starts new ones; those taken from fields (a, f, g, h, i, n, r, z, bright) give
    // the component-wide instances.
    final CoreComponent core = application.coreComponent;
    final ControllerRegistry controllers = application.controllers;
    final Provider<ActivityHelper> a = activityHelperProvider;
    final Provider<WebBridge> b = core::getWebBridge;
    final Provider<TimeLogPublisher> c = core::getTimeLogPublisher;
    final Provider<ServerLogPublisher> d = core::getServerLogPublisher;
    // e caches the app component's AppVariableController for this factory, so later handlers from
    // it keep that controller even if the app component would hand out another.
    final Provider<AppVariableController> e = DoubleCheck.provider(
        () -> application.appComponent.getAppVariableController());
    final Provider<KeyboardController> f = keyboardControllerProvider;
    final Provider<TabController> g = tabControllerProvider;
    final Provider<BackgroundMenuController> h = backgroundMenuControllerProvider;
    final Provider<ScannerControl> i = scannerControlProvider;
    // j, m and q are created at most once per call and shared by the handlers that take them, from
    // 2.0, 7.0 and 9.0 on respectively.
    final Provider<CommandRegistry> j = DoubleCheck.provider(CommandRegistry::new);
    final Provider<TrackingServiceManager> k = () -> controllers.trackingServiceManager;
    final Provider<TrackingServiceFactory> l = () -> controllers.trackingServiceFactory;
    final Provider<SGServerCommandFactory> m = DoubleCheck.provider(SGServerCommandFactory::new);
    final Provider<AppPermissionController> n = appPermissionControllerProvider;
    final Provider<UploadModule> o = core::getUploadModule;
    final Provider<PluginEventDispatcher> q = DoubleCheck.provider(
        () -> new PluginEventDispatcher(commandQueueProvider.get(), webViewHandlerProvider.get()));
    final Provider<IntroSliderController> r = introSliderControllerProvider;
    // Not cached: each get() asks the app component for its cookie controller.
    final Provider<CookieController> t = () -> application.appComponent.getCookieController();
    final Provider<FacebookLoginHandler> u = DoubleCheck.provider(() -> new FacebookLoginHandler(
        viewEventBroadcasterProvider.get(), activityCallbacksProvider.get(), false));
    final Provider<AmazonAuthController> v = DoubleCheck.provider(() -> new AmazonAuthController(
        activityProvider.get(), new AmazonAuthHelper(activityProvider.get()), viewEventBroadcasterProvider.get()));
    // v.get() hands AmazonPayController the same AmazonAuthController that handlers receive
    // through v.
    final Provider<AmazonPayController> w = DoubleCheck.provider(() -> new AmazonPayController(
        activityProvider.get(), v.get(), viewEventBroadcasterProvider.get()));
    // x and y both return the current activity from activityProvider, once typed as Activity and
    // once as Context.
    final Provider<android.app.Activity> x = activityProvider::get;
    final Provider<android.content.Context> y = activityProvider::get;
    final Provider<WebViewFactory> z = webViewFactoryProvider;
    final Provider<ScreenBrightnessController> bright = screenBrightnessProvider;
    final Provider<PlotController> plot = plotControllerProvider::get;
    // Each value builds a new handler and injects its members on every get(), with no caching;
    // higher versions get longer runs of the providers above, e.g. 1.0 takes a to i (nine
    // providers), 5.0 adds k and l, and 9.0 adds q.
    Map<String, Provider<? extends SGCommandHandlerInterface>> handlers = new HashMap<>();
    handlers.put("1.0", () -> inject(new SGCommandHandler_1_0(),
        SGCommandHandler_1_0_MembersInjector.create(a, b, c, d, e, f, g, h, i)));
    handlers.put("1.1", () -> inject(new SGCommandHandler_1_1(),
        SGCommandHandler_1_1_MembersInjector.create(a, b, c, d, e, f, g, h, i)));
    handlers.put("1.2", () -> inject(new SGCommandHandler_1_2(),
        SGCommandHandler_1_2_MembersInjector.create(a, b, c, d, e, f, g, h, i)));
    handlers.put("2.0", () -> inject(new SGCommandHandler_2_0(),
        SGCommandHandler_2_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j)));
    handlers.put("3.0", () -> inject(new SGCommandHandler_3_0(),
        SGCommandHandler_3_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j)));
    handlers.put("4.0", () -> inject(new SGCommandHandler_4_0(),
        SGCommandHandler_4_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j)));
    handlers.put("5.0", () -> inject(new SGCommandHandler_5_0(),
        SGCommandHandler_5_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l)));
    handlers.put("7.0", () -> inject(new SGCommandHandler_7_0(),
        SGCommandHandler_7_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n)));
    handlers.put("8.0", () -> inject(new SGCommandHandler_8_0(),
        SGCommandHandler_8_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o)));
    handlers.put("9.0", () -> inject(new SGCommandHandler_9_0(),
        SGCommandHandler_9_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q)));
    handlers.put("12.0", () -> inject(new SGCommandHandler_12_0(),
        SGCommandHandler_12_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q)));
    handlers.put("13.0", () -> inject(new SGCommandHandler_13_0(),
        SGCommandHandler_13_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q)));
    handlers.put("14.0", () -> inject(new SGCommandHandler_14_0(),
        SGCommandHandler_14_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q, r, t)));
    handlers.put("15.0", () -> inject(new SGCommandHandler_15_0(),
        SGCommandHandler_15_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q, r, t, u, v, w,
            x, y)));
    handlers.put("17.0", () -> inject(new SGCommandHandler_17_0(),
        SGCommandHandler_17_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q, r, t, u, v, w,
            x, y, z, bright)));
    handlers.put("18.0", () -> inject(new SGCommandHandler_18_0(),
        SGCommandHandler_18_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q, r, t, u, v, w,
            x, y, z, bright, plot)));
    handlers.put("20.0", () -> inject(new SGCommandHandler_20_0(),
        SGCommandHandler_20_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q, r, t, u, v, w,
            x, y, z, bright, plot)));
    handlers.put("21.0", () -> inject(new SGCommandHandler_21_0(),
        SGCommandHandler_20_0_MembersInjector.create(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, q, r, t, u, v, w,
            x, y, z, bright, plot)));
    // Keys are the version strings exactly as written, e.g. "12.0"; versions absent from the map,
    // such as 6.0, have no entry.
    return new SGCommandHandlerFactory(handlers);
  }

  /**
   * Runs the members injector on the instance and returns that same instance, so the map lambdas
   * can build and inject in one expression.
   */
  private static <T> T inject(T instance, MembersInjector<? super T> injector) {
    injector.injectMembers(instance);
    return instance;
  }

  @Override
  public TabController tabController() {
    // These accessors return the scoped instances, the same ones passed to the activity injector
    // and other bindings; the first call may build them and their dependencies.
    return tabControllerProvider.get();
  }

  @Override
  public KeyboardController keyboardController() {
    return keyboardControllerProvider.get();
  }

  @Override
  public BackgroundMenuController backgroundMenuController() {
    return backgroundMenuControllerProvider.get();
  }

  @Override
  public IntroSliderController introSliderController() {
    return introSliderControllerProvider.get();
  }

  @Override
  public AppConfigController appConfigController() {
    return appConfigControllerProvider.get();
  }

  /**
   * The modules of the component; the activity sets those that come from its views, and fresh
   * instances stand for the others.
   */
  public static final class Builder {
    public ConfigModule configModule;
    public NetworkModule networkModule;
    public CacheModule cacheModule;
    public ActivityModule activityModule;
    public WebViewModule webViewModule;
    public AnalyticsModule analyticsModule;
    public TrackingModule trackingModule;
    public LocationModule locationModule;
    public UserModule userModule;
    public MenuModule menuModule;
    public NotificationModule notificationModule;
    public BarcodeModule barcodeModule;
    public StorageModule storageModule;
    public PushModule pushModule;
    public ShareModule shareModule;
    public InterjectionOverlayModule interjectionOverlayModule;
    public AuthModule authModule;
    public PaymentModule paymentModule;
    public PermissionModule permissionModule;
    public NavigationModule navigationModule;
    public DeepLinkModule deepLinkModule;
    public BridgeModule bridgeModule;
    public CookieModule cookieModule;
    public LoggingModule loggingModule;
    public MediaModule mediaModule;
    public ScannerViewModule scannerViewModule;
    public MainContentModule mainContentModule;
    public BackgroundMenuModule backgroundMenuModule;
    public SessionModule sessionModule;
    public DownloadModule downloadModule;
    public SplashScreenModule splashScreenModule;
    public IntroSliderModule introSliderModule;
    public ImageModule imageModule;
    public SearchModule searchModule;
    public DrawerContentModule drawerContentModule;
    public TimeLogModule timeLogModule;
    public DatabaseModule databaseModule;
    public AppComponent appComponent;

    /**
     * The constructor assigns nothing, so every module field starts null; whichever modules the
     * used providers read must be set before those providers first run, and activityModule,
     * backgroundMenuModule and menuModule before the component is constructed.
     */
    public Builder(byte unused) {
    }
  }
}
