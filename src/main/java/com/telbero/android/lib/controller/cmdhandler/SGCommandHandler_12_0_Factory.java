/*
 * Builds ready-to-use SGCommandHandler_12_0 objects for Dagger. The constructor stores sixteen
 * javax.inject.Provider references. Each get() call creates a handler with its no-argument
 * constructor, then asks every provider for a value and hands it to a static setter on one of the
 * SGCommandHandler_N_0_MembersInjector classes. The static create method is a shortcut for the
 * constructor, and newSGCommandHandler_12_0 returns a handler with nothing set. The factory keeps
 * no state beyond the providers, so one factory can serve any number of get() calls.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.controller.webview.event.PluginEventDispatcher;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackingServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so the Dagger graph calls get() whenever it needs an
 * SGCommandHandler_12_0; get() itself keeps no cache and returns a new object on every call.
 */
public final class SGCommandHandler_12_0_Factory implements Factory<SGCommandHandler_12_0> {
  /**
   * Providers are held instead of resolved values, so nothing is looked up until get() runs, and
   * each get() calls every provider exactly once.
   */
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<WebBridge> webBridgeProvider;

  /**
   * Holds a TimeLogPublisher provider; get() passes its value to injectTimeLogEventFactory.
   */
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

  private final Provider<ServerLogPublisher> serverLogPublisherProvider;

  private final Provider<AppVariableController> appVariableControllerProvider;

  private final Provider<KeyboardController> keyboardControllerProvider;

  /**
   * Holds a TabController provider; get() passes its value to injectNavigationStackController.
   */
  private final Provider<TabController> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerControl> scannerControllerProvider;

  private final Provider<CommandRegistry> commandRegistryProvider;

  private final Provider<TrackingServiceManager> trackingServiceManagerProvider;

  private final Provider<TrackingServiceFactory> trackingServiceFactoryProvider;

  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;

  private final Provider<AppPermissionController> appPermissionControllerProvider;

  /**
   * Holds an UploadModule provider; get() passes its value to injectDebugLogEventFactory.
   */
  private final Provider<UploadModule> debugLogEventFactoryProvider;

  /**
   * Holds a PluginEventDispatcher provider; get() passes its value to injectPipelineController.
   */
  private final Provider<PluginEventDispatcher> pipelineControllerProvider;

  /**
   * Takes the providers in the same order as create() and the
   * SGCommandHandler_12_0_MembersInjector constructor. No provider is called or null-checked here,
   * so a null provider only shows up as a NullPointerException at the first get().
   */
  public SGCommandHandler_12_0_Factory(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider,
      Provider<CommandRegistry> commandRegistryProvider,
      Provider<TrackingServiceManager> trackingServiceManagerProvider,
      Provider<TrackingServiceFactory> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider,
      Provider<UploadModule> debugLogEventFactoryProvider,
      Provider<PluginEventDispatcher> pipelineControllerProvider) {
    // The fields are final, so the set of providers is fixed for the life of the factory.
    this.activityHelperProvider = activityHelperProvider;
    this.webBridgeProvider = webBridgeProvider;
    this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
    this.serverLogPublisherProvider = serverLogPublisherProvider;
    this.appVariableControllerProvider = appVariableControllerProvider;
    this.keyboardControllerProvider = keyboardControllerProvider;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    this.scannerControllerProvider = scannerControllerProvider;
    this.commandRegistryProvider = commandRegistryProvider;
    this.trackingServiceManagerProvider = trackingServiceManagerProvider;
    this.trackingServiceFactoryProvider = trackingServiceFactoryProvider;
    this.serverCommandFactoryProvider = serverCommandFactoryProvider;
    this.appPermissionControllerProvider = appPermissionControllerProvider;
    this.debugLogEventFactoryProvider = debugLogEventFactoryProvider;
    this.pipelineControllerProvider = pipelineControllerProvider;
  }

  /**
   * Construction comes before injection, so the handler's constructor runs while all sixteen
   * dependencies are still unset and cannot rely on them.
   */
  @Override
  public SGCommandHandler_12_0 get() {
    SGCommandHandler_12_0 instance = new SGCommandHandler_12_0();
    // The first nine values go through SGCommandHandler_1_0_MembersInjector. Each line calls its
    // provider's get() once, so a provider that returns a new object per call gives this handler
    // its own copy.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The other seven setters are grouped by the injector class that declares them: 2_0 takes one
    // value, 5_0 takes two, 7_0 takes two, and 8_0 and 9_0 take one each, giving 9 + 7 = 16 in
    // all.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    // The calls run strictly top to bottom, in the same order as
    // SGCommandHandler_12_0_MembersInjector.injectMembers. If a provider throws, get() stops at
    // that line and the partly filled handler is never returned.
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    return instance;
  }

  /**
   * Forwards the sixteen providers unchanged to the constructor and adds no checks or caching of
   * its own.
   */
  public static SGCommandHandler_12_0_Factory create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider,
      Provider<CommandRegistry> commandRegistryProvider,
      Provider<TrackingServiceManager> trackingServiceManagerProvider,
      Provider<TrackingServiceFactory> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider,
      Provider<UploadModule> debugLogEventFactoryProvider,
      Provider<PluginEventDispatcher> pipelineControllerProvider) {
    return new SGCommandHandler_12_0_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
  }

  /**
   * Returns a handler built with the no-argument constructor and none of the sixteen dependencies
   * set. Injecting it is left to the caller, for example through
   * SGCommandHandler_12_0_MembersInjector.injectMembers.
   */
  public static SGCommandHandler_12_0 newSGCommandHandler_12_0() {
    return new SGCommandHandler_12_0();
  }
}
