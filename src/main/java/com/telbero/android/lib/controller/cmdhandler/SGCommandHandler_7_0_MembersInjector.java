/*
 * Fills the injected members of an existing SGCommandHandler_7_0 from fourteen javax.inject
 * providers, one provider per member. A caller gets an instance through create, which hands the
 * providers to the constructor to be stored. The caller then calls injectMembers on each handler,
 * which resolves every provider once and passes each value to a static setter. The setters for
 * members declared higher in the handler chain belong to SGCommandHandler_1_0_MembersInjector,
 * SGCommandHandler_2_0_MembersInjector and SGCommandHandler_5_0_MembersInjector. The two setters
 * defined here assign serverCommandFactory and appPermissionController, and
 * SGCommandHandler_8_0_Factory calls them as well.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.tracking.TrackingServiceManager;
import com.telbero.android.core.command.CommandRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_7_0_MembersInjector
    implements MembersInjector<SGCommandHandler_7_0> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them again; whether two
   * handlers share one instance depends on how each provider is bound, not on this class.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<WebBridge> webBridgeProvider;
  /**
   * This provider supplies a TimeLogPublisher, which is passed on through
   * injectTimeLogEventFactory; in the same way navigationStackControllerProvider supplies a
   * TabController for injectNavigationStackController.
   */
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
   * This provider and the next are the only two whose values this class assigns itself, through
   * injectServerCommandFactory and injectAppPermissionController.
   */
  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
  private final Provider<AppPermissionController> appPermissionControllerProvider;

  /**
   * Stores the providers without checking them; a null provider fails with a NullPointerException
   * only when injectMembers calls get on it.
   */
  public SGCommandHandler_7_0_MembersInjector(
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
      Provider<AppPermissionController> appPermissionControllerProvider) {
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
  }

  /**
   * Passes the arguments to the constructor in the same order. All fourteen provider types differ,
   * so a misordered argument does not compile. The result is typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SGCommandHandler_7_0> create(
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
      Provider<AppPermissionController> appPermissionControllerProvider) {
    return new SGCommandHandler_7_0_MembersInjector(
        activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider,
        serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider,
        navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider,
        commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider,
        serverCommandFactoryProvider, appPermissionControllerProvider);
  }

  /**
   * Runs the setters in a fixed order, with the members of the earliest handler level first and
   * this class's own two last, and asks each provider exactly once per call. Nothing is rolled
   * back: if a get throws, the members set before it stay assigned and the later ones keep their
   * previous values.
   */
  @Override
  public final void injectMembers(SGCommandHandler_7_0 instance) {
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
    // SGCommandHandler_8_0_Factory calls these same two setters for an SGCommandHandler_8_0, which
    // works because that class extends SGCommandHandler_7_0.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument leaves serverCommandFactory
   * null. Because it is static and takes any SGCommandHandler_7_0, subclasses are accepted too.
   */
  public static void injectServerCommandFactory(
      SGCommandHandler_7_0 instance, SGServerCommandFactory serverCommandFactory) {
    instance.serverCommandFactory = serverCommandFactory;
  }

  /**
   * Plain assignment that overwrites any earlier value, so calling it twice keeps only the last
   * controller.
   */
  public static void injectAppPermissionController(
      SGCommandHandler_7_0 instance, AppPermissionController appPermissionController) {
    instance.appPermissionController = appPermissionController;
  }
}
