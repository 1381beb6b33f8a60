/*
 * Produces fully injected SGCommandHandler_1_2 objects for Dagger. It keeps one Provider for each
 * of the nine dependencies. get builds a new handler with the no-argument constructor, then passes
 * each provider's value to the matching static setter of SGCommandHandler_1_0_MembersInjector, the
 * same setters the members injectors use. newSGCommandHandler_1_2 gives a bare instance to callers
 * that inject members separately, and create mirrors the constructor.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Adds no scoping of its own: every get call returns a distinct handler object.
 */
public final class SGCommandHandler_1_2_Factory implements Factory<SGCommandHandler_1_2> {
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<WebBridge> webBridgeProvider;

  /**
   * Supplies the TimeLogPublisher handed to injectTimeLogEventFactory.
   */
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

  private final Provider<ServerLogPublisher> serverLogPublisherProvider;

  private final Provider<AppVariableController> appVariableControllerProvider;

  private final Provider<KeyboardController> keyboardControllerProvider;

  /**
   * Supplies the TabController handed to injectNavigationStackController.
   */
  private final Provider<TabController> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerControl> scannerControllerProvider;

  /**
   * Keeps the providers without calling them, so no dependency is obtained until get runs. A null
   * provider is only noticed then, as a NullPointerException.
   */
  public SGCommandHandler_1_2_Factory(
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
   * Construction comes first because the setters need an existing object. The nine providers are
   * then queried once each, in the order of the fields. If any of them throws, the half-filled
   * handler is dropped instead of returned.
   */
  @Override
  public final SGCommandHandler_1_2 get() {
    SGCommandHandler_1_2 instance = new SGCommandHandler_1_2();
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    return instance;
  }

  /**
   * Same result as calling the constructor directly. It exists so callers can build the factory
   * through a static method.
   */
  public static SGCommandHandler_1_2_Factory create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider) {
    return new SGCommandHandler_1_2_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }

  /**
   * Calls the constructor and none of the nine setters. The caller must apply a MembersInjector
   * such as SGCommandHandler_1_2_MembersInjector before the handler has its dependencies.
   */
  public static SGCommandHandler_1_2 newSGCommandHandler_1_2() {
    return new SGCommandHandler_1_2();
  }
}
