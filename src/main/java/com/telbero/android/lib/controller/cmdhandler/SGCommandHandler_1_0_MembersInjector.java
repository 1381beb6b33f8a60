/*
 * Fills the nine fields of an SGCommandHandler_1_0 that already exists from providers stored when
 * the injector is built. injectMembers calls get() on each provider and writes the value through
 * one of this class's static helpers. Injectors for later handler versions call these same helpers
 * first for the fields inherited from 1_0.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SGCommandHandler_1_0. It fills the fields of the handler's class chain, each
 * through the static injector of the class that declares it, on an instance that already exists.
 */
public final class SGCommandHandler_1_0_MembersInjector implements MembersInjector<SGCommandHandler_1_0> {
  /**
   * Each provider is read once per injectMembers call, so a new call asks for new values. Whether
   * the values are new objects depends on how each provider is bound.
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

  /**
   * Only stores the providers, in the same positional order that create passes them. No provider
   * is called and no null check is made here.
   */
  public SGCommandHandler_1_0_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider) {
    this.activityHelperProvider = activityHelperProvider;
    this.webBridgeProvider = webBridgeProvider;
    this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
    this.serverLogPublisherProvider = serverLogPublisherProvider;
    this.appVariableControllerProvider = appVariableControllerProvider;
    this.keyboardControllerProvider = keyboardControllerProvider;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    this.scannerControllerProvider = scannerControllerProvider;
  }

  /**
   * The static factory returns the MembersInjector interface. Because all nine provider type
   * arguments differ, the compiler rejects a swap of any two arguments.
   */
  public static MembersInjector<SGCommandHandler_1_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider) {
    return new SGCommandHandler_1_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }

  /**
   * Writes the nine fields in declaration order, one get() per field. A null instance throws
   * NullPointerException in the first helper, after the activity helper provider has already been
   * read. A get() that throws leaves the fields written before it in place.
   */
  @Override
  public void injectMembers(SGCommandHandler_1_0 instance) {
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
  }

  /**
   * These helpers are static and take an SGCommandHandler_1_0, so an instance of any subclass can
   * be passed. Injectors in this package can set the fields directly because the handler fields
   * have package access.
   */
  public static void injectActivityHelper(SGCommandHandler_1_0 instance, ActivityHelper activityHelper) {
    instance.activityHelper = activityHelper;
  }

  public static void injectWebBridge(SGCommandHandler_1_0 instance, WebBridge webBridge) {
    instance.webBridge = webBridge;
  }

  public static void injectTimeLogEventFactory(SGCommandHandler_1_0 instance, TimeLogPublisher timeLogEventFactory) {
    instance.timeLogEventFactory = timeLogEventFactory;
  }

  /**
   * Writes the field seen through the SGCommandHandler_1_0 type. A subclass that declares a field
   * of the same name, as SGCommandHandler_18_0 does, keeps its own field unchanged by this call.
   */
  public static void injectServerLogPublisher(SGCommandHandler_1_0 instance, ServerLogPublisher serverLogPublisher) {
    instance.serverLogPublisher = serverLogPublisher;
  }

  public static void injectAppVariableController(SGCommandHandler_1_0 instance, AppVariableController appVariableController) {
    instance.appVariableController = appVariableController;
  }

  public static void injectKeyboardController(SGCommandHandler_1_0 instance, KeyboardController keyboardController) {
    instance.keyboardController = keyboardController;
  }

  public static void injectNavigationStackController(SGCommandHandler_1_0 instance, TabController navigationStackController) {
    instance.navigationStackController = navigationStackController;
  }

  public static void injectBackgroundMenuController(SGCommandHandler_1_0 instance, BackgroundMenuController backgroundMenuController) {
    instance.backgroundMenuController = backgroundMenuController;
  }

  /**
   * Stores the value as given, with no null check. The same holds for every helper in this class.
   */
  public static void injectScannerController(SGCommandHandler_1_0 instance, ScannerControl scannerController) {
    instance.scannerController = scannerController;
  }
}
