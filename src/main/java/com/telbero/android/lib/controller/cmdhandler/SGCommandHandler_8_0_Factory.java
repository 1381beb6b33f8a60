/*
 * Builds fully injected SGCommandHandler_8_0 handlers from fifteen javax.inject providers for
 * Dagger. create or the constructor stores the providers. Each get call then makes a new handler
 * with the no-argument constructor and runs it through the static setters of the
 * SGCommandHandler_1_0, 2_0, 5_0, 7_0 and 8_0 injectors, asking each provider for one value.
 * debugLogEventFactoryProvider is the only provider beyond those of
 * SGCommandHandler_7_0_MembersInjector, and its UploadModule goes to injectDebugLogEventFactory.
 * newSGCommandHandler_8_0 skips all of this and returns a handler with no members set.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.tracking.TrackingServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SGCommandHandler_8_0_Factory implements Factory<SGCommandHandler_8_0> {
  /**
   * The first fourteen providers match SGCommandHandler_7_0_MembersInjector's in type and order.
   * They are kept as providers so that each get call resolves them anew.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<WebBridge> webBridgeProvider;
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
  private final Provider<ServerLogPublisher> serverLogPublisherProvider;
  private final Provider<AppVariableController> appVariableControllerProvider;
  private final Provider<KeyboardController> keyboardControllerProvider;
  private final Provider<TabController> navigationStackControllerProvider;
  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;
  private final Provider<ScannerControl> scannerControllerProvider;
  private final Provider<CommandRegistry> commandRegistryProvider;
  private final Provider<TrackingServiceManager> trackingServiceManagerProvider;
  private final Provider<TrackingServiceFactory> trackingServiceFactoryProvider;
  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
  private final Provider<AppPermissionController> appPermissionControllerProvider;
  /**
   * Supplies the UploadModule for the handler's debugLogEventFactory member, whose bus
   * setDebugLoggingEnabled posts on.
   */
  private final Provider<UploadModule> debugLogEventFactoryProvider;

  /**
   * Stores the providers unchecked; a null one shows up as a NullPointerException only on the
   * first get.
   */
  public SGCommandHandler_8_0_Factory(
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
      Provider<UploadModule> debugLogEventFactoryProvider) {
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
  }

  /**
   * Nothing is cached: two get calls return two distinct handlers. Those handlers may still share
   * members if a provider hands out a single instance.
   */
  @Override
  public final SGCommandHandler_8_0 get() {
    // Created with the no-argument constructor, so every member below starts unset. The setters
    // then run in the same order as in SGCommandHandler_7_0_MembersInjector.injectMembers.
    SGCommandHandler_8_0 instance = new SGCommandHandler_8_0();
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    // The SGCommandHandler_7_0 setters accept this SGCommandHandler_8_0 because it extends
    // SGCommandHandler_7_0.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    // This is the only step beyond those of SGCommandHandler_7_0_MembersInjector. If any earlier
    // provider throws, this line is never reached and no handler is returned.
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards all fifteen providers, in order, to the constructor. Every
   * provider type differs, so a misordered argument fails to compile.
   */
  public static SGCommandHandler_8_0_Factory create(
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
      Provider<UploadModule> debugLogEventFactoryProvider) {
    return new SGCommandHandler_8_0_Factory(
        activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider,
        serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider,
        navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider,
        commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider,
        serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider);
  }

  /**
   * Returns a bare handler on which nothing here sets debugLogEventFactory or any other injected
   * member. A caller must inject them before use, since setDebugLoggingEnabled, for one, posts
   * through debugLogEventFactory.
   */
  public static SGCommandHandler_8_0 newSGCommandHandler_8_0() {
    return new SGCommandHandler_8_0();
  }
}
