/*
 * Fills the injected fields of an SGCommandHandler_5_0 that already exists: nine fields from the
 * 1_0 level, the command registry declared in SGCommandHandler_2_0, and the two tracking fields
 * declared in SGCommandHandler_5_0. injectMembers calls get() on each stored provider and passes
 * the value to the static helper of the injector whose class declares the field, ancestors first.
 * The two helpers here set only the tracking fields.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.tracking.TrackingServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SGCommandHandler_5_0. It fills the fields of the handler's class chain, each
 * through the static injector of the class that declares it, on an instance that already exists.
 */
public final class SGCommandHandler_5_0_MembersInjector implements MembersInjector<SGCommandHandler_5_0> {
  /**
   * Twelve providers in all: the first nine match SGCommandHandler_1_0_MembersInjector, the tenth
   * is for the command registry, and the last two are for the fields SGCommandHandler_5_0
   * declares.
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

  /**
   * Stores the providers by position without calling or checking them. A null provider fails only
   * when injectMembers calls get() on it.
   */
  public SGCommandHandler_5_0_MembersInjector(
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
      Provider<TrackingServiceFactory> trackingServiceFactoryProvider) {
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
  }

  /**
   * The static factory passes the same twelve providers in the same order to the constructor.
   * Callers receive only the MembersInjector interface.
   */
  public static MembersInjector<SGCommandHandler_5_0> create(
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
      Provider<TrackingServiceFactory> trackingServiceFactoryProvider) {
    // Each provider has a different type argument, so the compiler rejects a swap of any two
    // arguments here.
    return new SGCommandHandler_5_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider);
  }

  /**
   * Runs one get() per field, starting with the 1_0 helpers, then 2_0, then this class's helpers.
   * A null instance throws NullPointerException at the first helper. A failing get() leaves the
   * fields written before it set and the rest unchanged.
   */
  @Override
  public void injectMembers(SGCommandHandler_5_0 instance) {
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The command registry field is declared in SGCommandHandler_2_0, so its helper is used here.
    // The 5_0 instance is passed by widening through its superclass chain.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    // The two fields this version adds are written last, after all inherited fields. Neither value
    // is read back during injection.
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
  }

  /**
   * Static so that code without an instance of this injector can set the field. The
   * SGCommandHandler_5_0 parameter also accepts instances of its subclasses.
   */
  public static void injectTrackingServiceManager(SGCommandHandler_5_0 instance, TrackingServiceManager trackingServiceManager) {
    instance.trackingServiceManager = trackingServiceManager;
  }

  /**
   * Stores the factory exactly as given. No null check or copy is made.
   */
  public static void injectTrackingServiceFactory(SGCommandHandler_5_0 instance, TrackingServiceFactory trackingServiceFactory) {
    instance.trackingServiceFactory = trackingServiceFactory;
  }
}
